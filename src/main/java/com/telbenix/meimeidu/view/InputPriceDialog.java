/*
 * Asks the user for a whole-number reward amount and checks it before handing it to an
 * InputPriceInterface. onCreate inflates the layout and wires the cancel and confirm areas to
 * onClick. On confirm the input has its spaces stripped, and empty or decimal input is refused
 * with a toast. The 50 to 200 range is then enforced, and only after that is getConfirmPrice
 * called. Neither path dismisses the dialog, so the callback owner must close it.
 */
package com.telbenix.meimeidu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.listener.InputPriceInterface;
import com.telbenix.meimeidu.utils.ToastUtils;

public class InputPriceDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout rl_dialog_cancel;
    private EditText et_input_reward_price;
    private RelativeLayout rl_confirm_input_price;
    private InputPriceInterface inputPriceInterface;
    private Context context;

    public InputPriceDialog(Context context, InputPriceInterface inputPriceInterface) {
        super(context);
        this.context = context;
        this.inputPriceInterface = inputPriceInterface;
    }

    public InputPriceDialog(Context context, int themeResId, InputPriceInterface inputPriceInterface) {
        super(context, themeResId);
        this.context = context;
        this.inputPriceInterface = inputPriceInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.dialog_input_price);
        // An outside tap doesn't close the dialog, so the user has to leave through cancel or a
        // confirmed amount.
        setCanceledOnTouchOutside(false);

        initViews();
    }

    private void initViews() {
        rl_dialog_cancel = findViewById(R.id.rl_dialog_cancel);
        et_input_reward_price = findViewById(R.id.et_input_reward_price);
        rl_confirm_input_price = findViewById(R.id.rl_confirm_input_price);

        rl_dialog_cancel.setOnClickListener(this);
        rl_confirm_input_price.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_dialog_cancel:
                if (inputPriceInterface != null)
                    inputPriceInterface.cancelInputPrice();
                break;
            case R.id.rl_confirm_input_price:
                // Every space is removed, not only the ends, so "1 00" becomes "100" before the
                // checks.
                String newInputPrice = et_input_reward_price.getText().toString().trim().replaceAll(" ", "");
                // Empty input goes to the else branch and shows the empty-amount toast; the dialog
                // stays open.
                if (!("").equals(newInputPrice) && newInputPrice != null) {
                    // A dot marks a decimal such as "50.5", which is refused here before parsing,
                    // so parseInt never sees it.
                    if (newInputPrice.contains(".")) {
                        ToastUtils.toastShort(context, "请输入一个整数的悬赏金额");
                        return;
                    }
                    int price = Integer.parseInt(newInputPrice);
                    // Both bounds are inclusive: 50 and 200 pass, while 49 or 201 get a toast and
                    // the method returns without calling the listener.
                    if (price < 50) {
                        ToastUtils.toastShort(context, "输入的悬赏不能低于50");
                        return;
                    }
                    if (price > 200) {
                        ToastUtils.toastShort(context, "输入的悬赏不能大于200");
                        return;
                    }
                    if (inputPriceInterface != null)
                        inputPriceInterface.getConfirmPrice(price);
                } else {
                    ToastUtils.toastShort(context, "输入的悬赏不能为空");
                }
                break;
            default:
                break;
        }
    }


}
