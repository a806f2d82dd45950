/*
 * Shows the read-only details of one alarm record passed in through the launching intent as the
 * serializable extra "detail". onCreate reads that AlarmDomain before initViews, which finds each
 * text view and copies one field of the record into it. The top-left icon closes the screen.
 */
package com.ralviria.carmanage.hxv2;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.AlarmDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.umeng.analytics.MobclickAgent;

public class AlarmDetailActivity  extends BaseActivity implements View.OnClickListener{
    private TextView carNo;
    private TextView address;
    private TextView dept;
    private ImageView imgLeft;
    private TextView txtTitle;
    AlarmDomain domain;
    private TextView driver;
    private TextView alarm_time;
    private TextView alarm_type;
    private TextView iddeal;
    private TextView dealtime;
    private TextView dealer;
    private TextView deal_detail;
    private TextView speed;
    private TextView desc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_detail);
        // Must run before initViews, which reads every displayed value from domain, so the
        // launching intent has to carry this extra.
        domain= (AlarmDomain) this.getIntent().getSerializableExtra("detail");
        initViews();
    }
    private void initViews(){
       carNo= (TextView) findViewById(R.id.carNo);
       address= (TextView) findViewById(R.id.address);
       dept= (TextView) findViewById(R.id.dept);
       driver= (TextView) findViewById(R.id.driver);
       alarm_time= (TextView) findViewById(R.id.alarm_time);
       alarm_type= (TextView) findViewById(R.id.alarm_type);
       dealtime= (TextView) findViewById(R.id.dealtime);
       dealer= (TextView) findViewById(R.id.dealer);
       deal_detail= (TextView) findViewById(R.id.deal_detail);
       iddeal= (TextView) findViewById(R.id.iddeal);
       speed= (TextView) findViewById(R.id.speed);
       desc= (TextView) findViewById(R.id.desc);
         txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("告警详情");

         imgLeft = (ImageView) findViewById(R.id.imgLeft);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Values are shown exactly as the getters return them, with no formatting. The getter
        // names decide the mapping; for example, the group name goes into dept.
        carNo.setText(domain.getCarNo());
        address.setText(domain.getAddress());
        dept.setText(domain.getPGROUPNAME());
        driver.setText(domain.getDriver());
        alarm_time.setText(domain.getAlarmTime());
        alarm_type.setText(domain.getAlarmType());
        iddeal.setText(domain.getIS_DEAL());
        dealtime.setText(domain.getALARM_DEALDATE());
        dealer.setText(domain.getALARM_CONDUCTOR());
        deal_detail.setText(domain.getALARM_DEALMSG());
        speed.setText(domain.getALARMINFO_SPEED());
        desc.setText(domain.getDescription());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking is paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

    }
}
