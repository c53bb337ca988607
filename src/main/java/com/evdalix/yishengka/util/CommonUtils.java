/*
 * Holds UI and storage helpers: a QR code bitmap sized from MyApplication.displayWidth, three
 * distinct prompts drawn from ProblemsBean, the window size, and one userid/password record in the
 * app's private file gestureInfo.dat. saveGesture writes the "newinfo<userid>##<password>" form
 * that loadGestures splits apart.
 */
package com.evdalix.yishengka.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.WindowManager;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.bean.ProblemsBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class CommonUtils {
    public static Bitmap createQrCode(String url) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The square side is four fifths of displayWidth, using integer division: 1080 gives 864
        // pixels.
        BitMatrix qrCodeMatrix = new MultiFormatWriter().encode(url,
                BarcodeFormat.QR_CODE, MyApplication.displayWidth * 4 / 5, MyApplication.displayWidth * 4 / 5, hints);
        int width = qrCodeMatrix.getWidth();
        int height = qrCodeMatrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set modules become opaque black. The rest stay 0, which in ARGB_8888 is fully
                // transparent, not white.
                if (qrCodeMatrix.get(x, y))
                    pixels[y * width + x] = 0xff000000;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static HashMap buildProblems() {
        HashMap map = new HashMap();
        Random ran = new Random();
        String[] problemsStr = ProblemsBean.getProblems();
        String[] selectProblems = new String[3];
        int[] problemIndex = new int[3];
        // The array starts as all zeros, so the loop runs at least once. It redraws all three
        // values from 0 to 5 until they are pairwise different, so getProblems must return at
        // least six entries.
        while (problemIndex[0] == problemIndex[1] || problemIndex[0] == problemIndex[2] || problemIndex[1] == problemIndex[2]) {
            for (int i = 0; i < 3; i++) {
                problemIndex[i] = ran.nextInt(6);
            }
        }
        for (int i = 0; i < 3; i++) {
            selectProblems[i] = problemsStr[problemIndex[i]];
        }
        map.put("problemsIndex", problemIndex);
        map.put("problemsStr", selectProblems);
        return map;
    }

    /**
     * 获取屏幕大小
     *
     * @return int[0]的值为宽 int[1]的值为高度
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return new int[]{width, height};
    }

    /**
     * 读取手势信息
     */
    @SuppressWarnings({"rawtypes", "unused"})
    public static List loadGestures(Context context) {
        List gestureList = new ArrayList();
        try {
            File file = new File(context.getFilesDir(), "gestureInfo.dat");
            FileInputStream in = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            // Only the first line is read. A missing file, or an empty one whose readLine gives
            // null, throws and is caught, so the result is an empty list.
            String gestureInfo = reader.readLine();
            String[] gestureInfos = gestureInfo.split("newinfo");
            // Index 0 is the text before the first marker and is skipped: "newinfou1##p1" splits
            // into "" and "u1##p1", giving one map with userid u1 and password p1.
            for (int i = 1; i < gestureInfos.length; i++) {
                String[] gestures = gestureInfos[i].split("##");
                Map gesturesMap = new HashMap();
                gesturesMap.put("userid", gestures[0]);
                gesturesMap.put("password", gestures[1]);
                gestureList.add(gesturesMap);
            }
            return gestureList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gestureList;
    }

    /**
     * 保存手势信息
     */

    public static Boolean saveGesture(Context context, String userid, String password) {
        Boolean save = true;
        File f = new File(context.getFilesDir(), "gestureInfo.dat");
        try {
            String gesture = "newinfo" + userid + "##" + password;
            // Append is false, so each save replaces the file's previous record instead of adding
            // one.
            FileOutputStream outStream = new FileOutputStream(f, false);
            outStream.write(gesture.getBytes());
            outStream.close();
        } catch (Exception e) {
            save = false;
            e.printStackTrace();
        }

        return save;
    }
}
