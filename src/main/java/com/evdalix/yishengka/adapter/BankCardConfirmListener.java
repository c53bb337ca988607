/*
 * Handles the delete dialog's confirm button by copying the chosen card's fields into a string map
 * and passing it to GenericRequests.postWithParams with the owning adapter's context and handler.
 * It then redraws the list and closes the dialog.
 */
package com.evdalix.yishengka.adapter;

import android.content.DialogInterface;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.BankCardBean;
import com.evdalix.yishengka.control.GenericRequests;

import java.util.HashMap;
import java.util.Map;

final class BankCardConfirmListener implements DialogInterface.OnClickListener {

    private final BankCardBean bankCard;
    final BankCardDeleteListener parent;

    BankCardConfirmListener(BankCardDeleteListener parent, BankCardBean bankCard) {
        this.parent = parent;
        this.bankCard = bankCard;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String, String> map = new HashMap<String, String>();
        // Alongside the full card record, the map carries handlerType "3".
        map.put("handlerType", "3");
        map.put("bankNo", bankCard.bankCard);
        map.put("bankName", bankCard.bankText);
        map.put("batchName", bankCard.bankName);
        map.put("barName", bankCard.bankAccountName);
        map.put("prov", bankCard.province);
        map.put("city", bankCard.city);
        map.put("idNo", bankCard.idno);
        map.put("telephone", bankCard.telephone);
        // The id is concatenated with a string so it fits the String-only map.
        map.put("id", bankCard.id+"");
        GenericRequests.postWithParams(parent.owner.context, parent.owner.handler, R.string.yicard_path_bindbankcard, 1000000001, map);
        // The redraw is asked for right after postWithParams returns.
        parent.owner.notifyDataSetChanged();
        dialog.dismiss();
    }

}
