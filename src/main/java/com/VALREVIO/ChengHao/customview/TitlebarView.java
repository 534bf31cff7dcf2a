package com.VALREVIO.ChengHao.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.agm.spice.R;

/**
 * The bar on top of every screen: a back button that does nothing until a listener is set, the
 * title, and a text button on the right that shows only when setRightBtnText asks for it.
 */
public class TitlebarView extends LinearLayout {
    private Button left;
    private TextView title;
    private Button right;

    public TitlebarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.primary);
        LayoutInflater.from(context).inflate(R.layout.titlebar, this);
        left = findViewById(R.id.title_left);
        title = findViewById(R.id.title_text);
        right = findViewById(R.id.title_right);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setRightBtnText(boolean show, int resId) {
        right.setText(resId);
        right.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setTitleBarClickListener(final BtnClickListener listener) {
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.leftClick();
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.rightClick();
            }
        });
    }

    public void setBtnLeftClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public interface BtnClickListener {
        void leftClick();

        void rightClick();
    }
}
