/*
 * Lets the user pick a gender, m or f, from two tappable rows and saves it with a PUT to the user
 * info endpoint. onCreate marks the current choice from the User passed in the intent. The two
 * click listeners write the check mark and the gender field directly, and okBtnOnclick copies that
 * field into the user and submits it. A successful response shows a toast and closes the screen.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改性别
 */
public class ModifyGenderActivity extends BaseCMActivity {

    private User user;

    private View maleView;
    TextView maleText;
    private View femaleView;
    TextView femaleText;
    /**
     * This is the pending choice, shared with the click listeners; it starts from the intent's
     * user and is written back to that user only when OK is pressed.
     */
    String gender = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("修改性别");
        setBackNavigation();
        maleView = findViewById(R.id.male_view);
        maleText = (TextView) findViewById(R.id.male_tev);
        femaleView = findViewById(R.id.female_view);
        femaleText = (TextView) findViewById(R.id.female_tev);

        maleView.setOnClickListener(new ModifyGenderMaleClickListener(this));
        femaleView.setOnClickListener(new ModifyGenderFemaleClickListener(this));

        // Any gender other than m or f, including null, leaves both marks blank.
        user = (User) getIntent().getSerializableExtra("user");
        if (null != user) {
            gender = user.gender;
            if ("m".equals(user.gender)) {
                maleText.setText("√");
                femaleText.setText("");
            } else if ("f".equals(user.gender)) {
                maleText.setText("");
                femaleText.setText("√");
            } else {
                maleText.setText("");
                femaleText.setText("");
            }
        }
    }

    public void okBtnOnclick(View view) {
        user.gender = gender;
        showLoading();
        submitGender();
    }

    @Override
    public void onRequestSuccess(String action, Object data) {
        super.onRequestSuccess(action, data);
        showToast("更新完成");
        finish();
    }

    private void submitGender() {
        Map<String, String> params = new HashMap<>(1);
        params.put("gender", user.gender);
        // The action string is empty, and onRequestSuccess does not branch on it.
        requestPut("", EndPoint.geUserInfoUrl(App.getUserId()), params, User.class);
    }
}
