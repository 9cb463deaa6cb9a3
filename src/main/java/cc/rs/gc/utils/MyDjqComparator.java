/*
 * Sorts vouchers by FaceValueTwo, largest first.
 */
package cc.rs.gc.utils;

import android.text.TextUtils;

import cc.rs.gc.response.VoucherItemData;

import java.util.Comparator;

/**
 * 代金券按优惠金额 FaceValueTwo 从大到小排序，排在第一的是最优惠的券
 */
public class MyDjqComparator implements Comparator<VoucherItemData> {

    @Override
    public int compare(VoucherItemData o1, VoucherItemData o2) {
        // The arguments are swapped to reverse the natural order; for example, 10 against 5 gives
        // a negative result, so 10 comes first.
        return Double.compare(getValue(o2), getValue(o1));
    }

    private double getValue(VoucherItemData data) {
        String value = data.getFaceValueTwo();
        // Missing or non-numeric values count as 0 and sort after positive amounts.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
