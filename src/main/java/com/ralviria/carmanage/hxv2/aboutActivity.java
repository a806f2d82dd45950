/*
 * Shows the about screen: a back arrow, a row that opens the password-change screen, and the
 * installed app's version name read from the package manager.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.huannan.R;

public class aboutActivity extends BaseActivity {

    private ImageView imgLeft;
    RelativeLayout pswdchangeLayout;
    TextView pswdchange;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        imgLeft = (ImageView) findViewById(R.id.imgLeft);
        final TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        pswdchangeLayout = (RelativeLayout) findViewById(R.id.pswdchangeLayout); // 修改密码
        pswdchange = (TextView) findViewById(R.id.pswdchange);

        pswdchangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        PswdchangeActivity.class);
                startActivity(intent);
            }
        });


        imgLeft.setVisibility(View.VISIBLE);
        txtTitle.setText("关于");
        // Passes the activity as the listener; its onClick below closes the screen when the id is
        // imgLeft.
        imgLeft.setOnClickListener(this);

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            // Reads this app's own package info with no extra flags. NameNotFoundException is a
            // checked exception and must be caught, and if it is thrown the version text keeps
            // whatever the layout sets.
            info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            TextView versiontxt = (TextView) findViewById(R.id.versiontxt);
            versiontxt.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View arg0) {
        // Only the back arrow is handled here; the password row has its own listener above.
        if (arg0.getId() == R.id.imgLeft) {
            this.finish();
        }

    }

}
