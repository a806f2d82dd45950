/*
 * Shows the details of one traffic violation, passed in as a serialized ViolationDomain under the
 * intent extra "detail", by filling six text views with its fields. The back image in the title
 * bar and the action bar home item both close the screen. onResume and onPause report the page
 * visibility to the MobclickAgent analytics.
 */
package com.ralviria.carmanage.hxv2;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.ViolationDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.umeng.analytics.MobclickAgent;

public class ViolationDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView carNo;
    private TextView address;
    private TextView time;
    private TextView type;
    private TextView pns;
    private TextView score;
    private TextView txtTitle;
    private ImageView imgLeft;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_violation_detail);
        initViews();
    }

    private void initViews() {
        carNo = (TextView) findViewById(R.id.carNo);
        address = (TextView) findViewById(R.id.address);
        time = (TextView) findViewById(R.id.time);
        type = (TextView) findViewById(R.id.type);
        pns = (TextView) findViewById(R.id.pns);
        score = (TextView) findViewById(R.id.score);

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        imgLeft = (ImageView) findViewById(R.id.imgLeft);

        txtTitle.setText("违章详情");
        // The caller must put a ViolationDomain under "detail". A missing extra gives null, and
        // the following setText calls then throw.
        ViolationDomain domain = (ViolationDomain) getIntent().getSerializableExtra("detail");
        carNo.setText(domain.getCarNo());
        address.setText(domain.getAddress());
        type.setText(domain.getIllegaltype());
        pns.setText(domain.getPenalize());
        score.setText(domain.getMarking());
        time.setText(domain.getOperatedate());

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViolationDetailActivity.this.finish();
            }
        });

    }

    public void onResume() {
        super.onResume();
        /**
         * 在Activity的onResume中调用，保证每次Activity可见都会在下次发送的数据中进行更新
         */
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        /**
         * Activity或Fragment的onPause中调用，以保证正确统计
         */
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //返回键管理
        int itemId = item.getItemId();
        // Home closes the screen, yet the event is still passed to the superclass, whose return
        // value is what the method gives back.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
