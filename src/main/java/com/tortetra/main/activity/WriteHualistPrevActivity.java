/*
 * Lets the user pick a normal or open hualist type, then opens WriteHualistActivity with that
 * choice. The two type rows are containers whose first child is a RadioButton. Tapping a row
 * checks its button and unchecks the other, and submit reads the open button to choose the extra.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortetra.main.R;

public class WriteHualistPrevActivity extends BaseActivity {

  /**
   * Bound as a LinearLayout; onClick casts its first child to RadioButton and throws
   * ClassCastException if that child is anything else.
   */
  @BindView(R.id.hualist_type_normal)
  LinearLayout hualist_type_normal;

  @BindView(R.id.hualist_type_open)
  LinearLayout hualist_type_open;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_write_hualist_prev);
    ButterKnife.bind(this);

  }

  @OnClick({R.id.action_cancel, R.id.write_post_submit, R.id.hualist_type_normal, R.id.hualist_type_open})
  void onClick(View view){

    switch (view.getId()){

      case R.id.action_cancel:
        this.finish();
        break;
      case R.id.write_post_submit:
        Intent intent = new Intent(this, WriteHualistActivity.class);
        // Only the open button is read, so an unchecked open button yields "normal", including
        // when neither button is checked.
        String type = ((RadioButton) hualist_type_open.getChildAt(0)).isChecked()?"open":"normal";
        intent.putExtra("type", type);
        // Launched with request code 100, after which this screen closes itself.
        this.startActivityForResult(intent, 100);

        this.finish();
        break;
      case R.id.hualist_type_normal:
        ((RadioButton) hualist_type_open.getChildAt(0)).setChecked(false);
        ((RadioButton) hualist_type_normal.getChildAt(0)).setChecked(true);

        break;

      case R.id.hualist_type_open:
        ((RadioButton) hualist_type_open.getChildAt(0)).setChecked(true);
        ((RadioButton) hualist_type_normal.getChildAt(0)).setChecked(false);

        break;

    }

  }
}
