package com.evdalix.yishengka.view;

public interface OnIndexSelectedListener {
    /**
     * 在文字滚动的过程中选中的是第几条后台数据
     * @param index 第几条数据，从0开始计数
     */
    void onIndexSelected(int index);
}
