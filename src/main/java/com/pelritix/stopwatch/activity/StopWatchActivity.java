/*
 * Runs a stopwatch screen. The task is scheduled on StopWatch.TIMER every TIMER_PERIOD ms. While
 * in START it adds the real elapsed time to milliseconds and posts a message, and the handler
 * redraws the TimerView on the UI thread. Button1 cycles READYING to START to PAUSE and back to
 * START, button2 records a lap, and a long press on the display resets to READYING. The press
 * handlers and the task all lock the activity, so the shared time fields are changed by one of
 * them at a time. Laps are kept as maps in arrayList and shown through a SimpleAdapter.
 */
package com.pelritix.stopwatch.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.energysource.szj.embeded.AdManager;
import com.pelritix.stopwatch.R;
import com.pelritix.stopwatch.StopWatch;
import com.pelritix.stopwatch.UI.TimerView;
import com.pelritix.stopwatch.skin.SkinFactory;
import com.pelritix.stopwatch.util.Date;
import com.pelritix.stopwatch.util.HandleEvent;
import com.pelritix.stopwatch.util.TimerState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

/**
 * 
 * 秒表主界面。
 * 
 */
public class StopWatchActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {
    /** 时间更新周期。单位：毫秒。 */
    private final int TIMER_PERIOD = 110;
    /** 记录序号键值对的键。 */
    private final String SERIAL_NUMBER = "SERIAL_NUMBER";
    /** 记录总时间的键值对的键。 */
    private final String USED_TIME = "USED_TIME";
    /** 分段时间时间的键值对的键。 */
    private final String LAP_TIME = "LAP_TIME";

    // 记录列表
    private ListView listView;
    // 时间显示视图
    private TimerView timerView;
    // 数据域
    private final ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
    /**
     * Reads arrayList directly, so every change to that list must be followed by
     * notifyDataSetChanged before the rows update.
     */
    private SimpleAdapter adapter;
    private Button btn1;
    private Button btn2;

    /**
     * Written on the timer thread by the task and read on the UI thread when EVENT_TIMER is
     * handled.
     */
    private final Date date = new Date(); // 计时器显示
    private long lastRecord; // 最近一次记录时的累计时间。
    private long milliseconds; // 实际经过的时间。
    private long lastTime; // 定时器任务记录上次调用的时间。

    private TimerState timerState = TimerState.READYING; // 秒表状态。

    /**
     * Created while the activity is constructed on the UI thread, so it handles messages on the
     * main looper, where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // EVENT_FLASH_DOT toggles the dot while paused, and EVENT_TIMER refreshes the display
            // while running. The state is checked again here because it may change between sending
            // and handling.
            switch(msg.what) {
            case HandleEvent.EVENT_FLASH_DOT:
                if(timerState == TimerState.PAUSE) {
                    if(timerView.isVisible()) {
                        timerView.hideDot();
                    } else {
                        timerView.showDot();
                    }
                }
                break;
            case HandleEvent.EVENT_TIMER:
                if(timerState == TimerState.START) {
                    timerView.setValue(date);
                }
                break;
            default:
                super.handleMessage(msg);
                break;
            }
        }
    };

    /**
     * Runs on the timer's thread, not the UI thread, so it only changes fields and sends messages
     * and leaves all drawing to the handler.
     */
    private TimerTask task = new TimerTask() {
        // Time of the last blink message. With 110 ms ticks, the first tick more than 1000 ms
        // later is the tenth, so the dot toggles about every 1100 ms.
        private long mark;

        @Override
        public void run() {
            // Holds the activity's lock, as a press does, so a record or a reset never falls
            // between the check and the add.
            synchronized(StopWatchActivity.this) {
                final Long now = System.currentTimeMillis();
                if(timerState == TimerState.START) {
                    // Adds only the gap since the previous tick. Because lastTime is refreshed at
                    // the end of every tick in every state, the first tick after a resume adds the
                    // time since the last tick, not the whole pause.
                    milliseconds += (now - lastTime);
                    date.setTime(milliseconds);
                    // The message carries no data; the handler reads the shared date when it runs.
                    handler.sendEmptyMessage(HandleEvent.EVENT_TIMER);
                } else if(timerState == TimerState.PAUSE&&(now - mark > 1000)) {
                    handler.sendEmptyMessage(HandleEvent.EVENT_FLASH_DOT);
                    mark = now;
                }
                lastTime = now;
            }
        }
    };

    /**
     * 在第一次创建时调用。
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the layout would be inflated without the skin
        // factory.
        getLayoutInflater().setFactory(new SkinFactory(this));
        setContentView(R.layout.stopwatch);
        findViews();
        init();
        addListeners();
    }

    /**
     * Cancels the ticks, which would otherwise run on the shared timer after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        task.cancel();
        super.onDestroy();
    }

    /**
     * 查找控件。
     */
    private void findViews() {
        listView = findViewById(R.id.result_list);
        timerView = findViewById(R.id.timer);
        btn1 = findViewById(R.id.button1);
        btn2 = findViewById(R.id.button2);
    }

    /**
     * 活动初始化。
     */
    private void init() {
        // 在 API 9、10 上关闭广告
        if(Build.VERSION.SDK_INT == 9||Build.VERSION.SDK_INT == 10) {
            AdManager.destoryAd();
        }
        listView.setEmptyView(findViewById(android.R.id.empty));
        // Binds each record map's three keys to the row's three text views in recard_item.
        adapter = new SimpleAdapter(this, arrayList, R.layout.recard_item, new String[] { SERIAL_NUMBER, USED_TIME,
            LAP_TIME }, new int[] { R.id.serial_number, R.id.used_time, R.id.lap_time }) {

            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final View view = super.getView(position, convertView, parent);
                // Even rows get a fixed parsed colour and odd rows the black resource. Both
                // branches set a colour because a reused row view may still carry the other one.
                if(position%2 == 0) {
                    view.setBackgroundColor(Color.parseColor("#ff555557"));
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.black));
                }
                return view;
            }

        };
        listView.setAdapter(adapter);
        // Ticks start immediately and keep running in every state until onDestroy. Each tick either
        // adds time or blinks, depending on the state.
        StopWatch.TIMER.schedule(task, 0, TIMER_PERIOD);
        btn1.setText(R.string.start);
        // There is no record button until the watch has started.
        btn2.setVisibility(View.GONE);
    }

    /**
     * 添加控件监听器。
     */
    private void addListeners() {
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        timerView.setOnLongClickListener(this);
    }

    /**
     * 单击了按钮。
     */
    @Override
    public synchronized void onClick(final View v) {
        switch(v.getId()) {
        case R.id.button1:
            if(timerState == TimerState.READYING) {
                timerState = TimerState.START;
                Toast.makeText(this, R.string.log_press_timer_to_reset, Toast.LENGTH_LONG).show();
                btn1.setText(R.string.pause);
                btn2.setVisibility(View.VISIBLE);
                // Counting starts from the press, so the first tick adds only the time since it.
                lastTime = System.currentTimeMillis();
            } else if(timerState == TimerState.START) {
                // While paused, ticks blink the dot instead of adding time.
                timerState = TimerState.PAUSE;
                btn1.setText(R.string.go_on);
                btn2.setVisibility(View.GONE);
            } else if(timerState == TimerState.PAUSE) {
                timerState = TimerState.START;
                btn1.setText(R.string.pause);
                btn2.setText(R.string.record);
                btn2.setVisibility(View.VISIBLE);
                // Brings the dot back in case the blink left it hidden.
                timerView.showDot();
            }
            break;
        case R.id.button2:
            // Adds the part of the current tick not yet counted. For example, milliseconds 4950
            // with 60 ms since the last tick gives 5010. The method's lock keeps the task from
            // moving either field in between.
            final long ms = milliseconds+System.currentTimeMillis()-lastTime;
            // Uses the shared date only for formatting here; the next tick overwrites it.
            date.setTime(ms);
            final String usedTime = String.format("%02d:%02d:%02d.%02d", date.getHours(), date.getMinutes(), date
                .getSeconds(), date.getMilliseconds()/10);
            // A lap is the gap since the previous record: at 5010 ms after a record at 3200 ms it
            // is 1810 ms. The first lap equals the total because lastRecord starts at 0.
            final Date lapDate = new Date(ms-lastRecord);
            final String lapTime = String.format("%02d:%02d:%02d.%02d", lapDate.getHours(), lapDate.getMinutes(), lapDate
                .getSeconds(), lapDate.getMilliseconds()/10);
            final HashMap<String, String> map = new HashMap<String, String>();
            // The size is read before the add, so the first record is numbered 0.
            map.put(SERIAL_NUMBER, String.valueOf(arrayList.size()));
            map.put(USED_TIME, usedTime);
            map.put(LAP_TIME, lapTime);
            arrayList.add(map);
            adapter.notifyDataSetChanged();
            lastRecord = ms;
            break;
        }
    }

    /**
     * 长按了控件。
     */
    @Override
    public synchronized boolean onLongClick(final View v) {
        // Returns true for the display even when already ready, consuming the long press. Any
        // other view returns false.
        boolean ret = false;
        switch(v.getId()) {
        case R.id.timer:
            if(timerState != TimerState.READYING) {
                timerState = TimerState.READYING;
                Toast.makeText(this, R.string.reset_success, Toast.LENGTH_LONG).show();
                final Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(100);
                // Laps, total and lap base are cleared together under the lock, after the state
                // has left START, so no tick adds time to a half-reset watch.
                arrayList.clear();
                adapter.notifyDataSetChanged();
                timerView.reset();
                btn1.setText(R.string.start);
                btn2.setVisibility(View.GONE);
                lastRecord = 0L;
                // After this the display stays as reset, because EVENT_TIMER only updates the view
                // in START.
                milliseconds = 0L;
            }
            ret = true;
            break;
        }
        return ret;
    }

}
