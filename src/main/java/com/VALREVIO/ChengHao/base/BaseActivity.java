/*
 * Base for the app's screens. On create it logs the class name, registers the activity with
 * AppManager and keeps the BLE helper. While resumed it listens on the EventBus for
 * connection-state strings. setContentView wraps every layout below a TitlebarView in a vertical
 * LinearLayout and then binds ButterKnife fields, so titlebarView exists only after that call. A
 * "connected" event marks BleCache connected and shows a toast; any other string marks it
 * disconnected and returns to MainActivity.
 */
package com.VALREVIO.ChengHao.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.VALREVIO.ChengHao.activities.MainActivity;
import com.VALREVIO.ChengHao.bean.BleCache;
import com.VALREVIO.ChengHao.ble.BLEUtil;
import com.VALREVIO.ChengHao.customview.TitlebarView;
import com.VALREVIO.ChengHao.utils.AppManager;
import com.VALREVIO.ChengHao.utils.ToastUtil;
import com.agm.spice.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    protected String Tag = "watch";
    protected Context context;
    protected BLEUtil bleUtil;
    protected TitlebarView titlebarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(Tag, "Activity: " + getClass().getSimpleName());
        AppManager.addActivity(this);
        context = this;
        bleUtil = BLEUtil.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so only the screen in the foreground reacts to
        // connection events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The resource is set here once, then replaced below by the wrapper, which holds a fresh
        // inflation of the same layout.
        super.setContentView(layoutResID);
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup.LayoutParams titlebarParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titlebarView = new TitlebarView(this);
        linearLayout.addView(titlebarView, titlebarParams);
        View view = inflater.inflate(layoutResID, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        linearLayout.addView(view, params);
        // This calls the View overload rather than this int override, so there is no recursion.
        setContentView(linearLayout);
        // Binding runs after the wrapper is installed, so ids resolve to views inside the wrapped
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.pop(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void connectEventBus(String state) {
        // Any string other than "connected", including other event texts, is treated as a
        // disconnect.
        boolean connect = state.equals("connected");
        BleCache.getInstance().setConnected(connect);
        if (connect) {

            ShowToast(R.string.connected);
        } else {

            AppManager.Back2Activity(MainActivity.class);
        }
    }

    @Override
    public void Jump2Activity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        // The stored context is this activity, so the new screen starts from it.
        context.startActivity(intent);
    }

    public void ShowToast(int resourceid) {
        ToastUtil.toastShort(this, resourceid);
    }

    /**
     * Must be called after setContentView; before that titlebarView is null.
     */
    protected void titlebarSetLeftFinish() {
        titlebarView.setBtnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void finishDelay() {
        // The Handler posts to the calling thread's looper, so this expects the main thread; the
        // activity finishes 500 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                BaseActivity.this.finish();
            }
        }, 500);
    }

    protected void hideKeyBoard() {
        // With no decor view yet there is no window token, so nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
