/*
 * Install prompt dialog with no title that back press cannot dismiss; its layout and button are
 * looked up by name through Res after the package name is set in the constructor. The button is
 * only found in onCreate, so setInstallListener must be called after the dialog has been shown or
 * created.
 */
package com.selrovan.usersdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class InstallSelrovanDialog extends Dialog {
    private TextView installButton;

    public InstallSelrovanDialog(Context context) {
        super(context);
        // The package name is set here because the resource lookups in onCreate depend on it.
        Res.setPkgName(context.getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(Res.getId("layout", "yyh_install_selrovan_framework"));

        installButton = (TextView) findViewById(Res.getId("id", "tv_btn_install_selrovan"));
    }

    public void setInstallListener(View.OnClickListener listener) {
        installButton.setOnClickListener(listener);
    }
}
