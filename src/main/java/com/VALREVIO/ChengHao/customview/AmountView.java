/*
 * Minus/plus stepper that keeps amount within 1 to goods_storage. Each tap computes the next value
 * and drops it when it is out of range or taps are disabled; otherwise it shows the value and
 * tells the listener.
 */
package com.VALREVIO.ChengHao.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.agm.spice.R;

/**
 * A minus/plus stepper of whole numbers from 1 to the storage set by setGoods_storage.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {
    private int amount = 1;
    /**
     * Starts at 1, so until setGoods_storage raises it both buttons do nothing: minus would give 0
     * and plus 2.
     */
    private int goods_storage = 1;
    private boolean cliable = true;
    private OnAmountChangeListener listener;
    private Button minus;
    private Button plus;
    private TextView amountText;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        minus = findViewById(R.id.amount_minus);
        plus = findViewById(R.id.amount_plus);
        amountText = findViewById(R.id.amount_text);
        minus.setOnClickListener(this);
        plus.setOnClickListener(this);
        // Shows the starting 1 right after inflation.
        setDefault(amount);
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    /**
     * Unlike a tap, this neither checks the range nor calls the listener.
     */
    public void setDefault(int amount) {
        this.amount = amount;
        amountText.setText(String.valueOf(amount));
    }

    /**
     * false makes the stepper ignore taps.
     */
    public void setCliable(boolean cliable) {
        this.cliable = cliable;
        minus.setEnabled(cliable);
        plus.setEnabled(cliable);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Example with storage 9: at 9, plus gives 10 and is ignored; at 1, minus gives 0 and is
        // ignored; at 4, plus shows 5 and reports 5.
        int next = v == plus ? amount + 1 : amount - 1;
        if (!cliable || next < 1 || next > goods_storage) {
            return;
        }
        setDefault(next);
        if (listener != null) {
            // The listener gets the value that is already on screen.
            listener.onAmountChange(this, amount);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
