/*
 * Shows a two-column grid of device info entries from SpeedTestPresenter and runs a two-stage
 * speed test from the Go button. A click tests the first endpoint while a timer animates a rising
 * placeholder value. onSpeedUpdate shows that result, moves the animation to the second slot and
 * tests the second endpoint, and the second result ends the run. The click handler, the timer
 * callback and the view callbacks share the timer, the counters and currentSpeed, and every speed
 * line is written into the last info entry.
 */
package com.lorvorio.hbo.tv.fragment.setting;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.InfoAdapter;
import com.lorvorio.hbo.tv.bean.InfoBean;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.fragment.SettingsFragment;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.presenter.SpeedTestPresenter;
import com.lorvorio.hbo.tv.view.SpeedTestView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InfoFragment extends BaseFragment<SpeedTestPresenter> implements SpeedTestView {
    @BindView(R.id.rv_info)
    RecyclerView mInfoRv;
    @BindView(R.id.btn_go)
    Button mBtnGo;

    private InfoAdapter adapter;
    private List<InfoBean> infoBeans;

    // speedTest
    private DecimalFormat speedFormat;

    /**
     * -1 means the first test has not reported yet; once set, it holds the first result and
     * decides which slot the animation fills.
     */
    private float currentSpeed = -1;

    private Disposable timerDisposable;
    /**
     * Animated placeholder value: each tick adds tickCount * 20 before tickCount grows, so after n
     * ticks it is 100 + 10*n*(n-1), giving 100, 120, 160, 220 and so on.
     */
    private int elapsedMs;
    private int tickCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    protected void initViews() {
        // Selected means idle; the click handler starts a test only while the button is selected.
        mBtnGo.setSelected(true);
        speedFormat = new DecimalFormat("#0.00");
    }

    /**
     * Input is read as Kbps: 500 gives "500 Kbps", 1500 gives "1.50 Mbps" and 2500000 gives "2.50
     * Gbps"; 999 already falls in the Mbps branch and shows "1.00 Mbps".
     */
    private String formatSpeed(int speed) {
        String speedStr;
        if (speed < 999) {
            speedStr = speed + " Kbps";
        } else if (speed < 999 * 1000) {
            speedStr = speedFormat.format(1f * speed / 1000) + " Mbps";
        } else {
            speedStr = speedFormat.format(1f * speed / 1000000) + " Gbps";
        }
        return speedStr;
    }

    private void startSpeedTest() {
        // Counters are reset and any previous timer is disposed, so each restart begins the
        // animation at 100.
        elapsedMs = 100;
        tickCount = 0;
        stopSpeedTest();
        subscribe(Observable.interval(0, 150, TimeUnit.MILLISECONDS),
                new DefaultObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onSuccess(Long value) {
                        elapsedMs += tickCount * 20;
                        tickCount++;
                        // Before the first result the animation fills the first slot; after it,
                        // the first slot shows the real result and the animation fills the second.
                        if (currentSpeed == -1) {
                            updateSpeedText(elapsedMs, 0);
                        } else {
                            updateSpeedText((int) currentSpeed, elapsedMs);
                        }
                        // Wraps the animation: after 32 ticks the value reaches 100 + 10*32*31 =
                        // 10020, so it restarts roughly every 4.8 seconds at 150 ms per tick.
                        if (elapsedMs > 10000) {
                            elapsedMs = 100;
                            tickCount = 0;
                        }
                    }
                });
    }

    private void stopSpeedTest() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    protected void initData() {
        presenter.loadDeviceInfo();
        mBtnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing during a run, because the button stays deselected until a
                // final result or an error reselects it.
                if (mBtnGo.isSelected()) {
                    currentSpeed = -1;
                    startSpeedTest();
                    presenter.testSpeed("https://cdn1.example/video/speedTest/10MB", currentSpeed);
                    mBtnGo.setSelected(false);
                }
            }
        });
        mBtnGo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // D-pad left moves focus to the focused menu item of the fragment tagged
                // "settings" and consumes the key; otherwise false lets normal focus handling run.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    SettingsFragment fragment = (SettingsFragment) getSupportManager().findFragmentByTag("settings");
                    if (fragment != null) {
                        View v1 = fragment.getFocusedMenuView();
                        if (v1 != null) {
                            v1.requestFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void initComponents() {
        mInfoRv.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new InfoAdapter(R.layout.item_info);
        mInfoRv.setAdapter(adapter);
    }

    @Override
    public void showInfoList(List<InfoBean> infoBeans) {
        // Kept so that updateSpeedText can write into the last entry; the speed button is made
        // visible only after this list arrives.
        this.infoBeans = infoBeans;
        setLoading(false);
        adapter.setNewData(infoBeans);
        mInfoRv.setFocusable(false);
        mBtnGo.setVisibility(View.VISIBLE);
    }

    @Override
    protected SpeedTestPresenter createPresenter() {
        return new SpeedTestPresenter(context, this);
    }

    @Override
    public void showError(String error) {
        // Any failure ends the whole run: the timer stops, the last entry shows "0" and the button
        // is reselected for another try.
        stopSpeedTest();
        updateSpeedText(-1, -1);
        mBtnGo.setSelected(true);
    }

    private void updateSpeedText(int cdn1, int cdn2) {
        // Needs a non-empty list from showInfoList. The pair (-1, -1) marks an error and writes
        // "0"; other pairs are formatted, e.g. (1500, 0) shows 1.50 Mbps for CDN1 and 0 Kbps for
        // CDN2.
        int last = infoBeans.size() - 1;
        InfoBean bean = infoBeans.get(last);
        if (cdn1 == -1 && cdn2 == -1) {
            bean.setValue("0");
        } else {
            String speedStr = "CDN1\t\t(" + formatSpeed(cdn1) + ")\nCDN2\t(" + formatSpeed(cdn2) + ")";
            bean.setValue(speedStr);
        }
        adapter.setData(last, bean);
    }

    @Override
    public void onSpeedUpdate(float speed) {
        stopSpeedTest();
        // First result: store it, restart the animation for the second slot and test the second
        // endpoint with the stored speed.
        if (currentSpeed == -1) {
            updateSpeedText((int) speed, 0);
            currentSpeed = speed;
            startSpeedTest();
            presenter.testSpeed("https://cdn2.example/video/speedTest/10MB", currentSpeed);
        } else {
            // Second result: show both final values and reselect the button.
            updateSpeedText((int) currentSpeed, (int) speed);
            mBtnGo.setSelected(true);
        }
    }
}
