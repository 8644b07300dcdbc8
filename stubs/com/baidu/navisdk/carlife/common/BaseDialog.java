/* Stand-in for the navigation SDK's carlife base dialog: a plain Android dialog. */
package com.baidu.navisdk.carlife.common;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
