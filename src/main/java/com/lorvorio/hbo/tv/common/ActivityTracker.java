/*
 * Follows the app-wide activity lifecycle through callbacks installed by register. It keeps a list
 * of live activities in creation order, a created-minus-destroyed count and a
 * started-minus-stopped count. A started count moving between 0 and 1 marks the app going to the
 * foreground or background, which is reported to Conviva. A created count reaching 0 clears cached
 * state. getTopActivity and getTopFragment read the list, and each call to register adds another
 * set of callbacks, so repeated calls would count every event more than once.
 */
package com.lorvorio.hbo.tv.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.conviva.sdk.ConvivaAnalytics;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.bean.response.LiveBean;
import com.lorvorio.hbo.tv.bean.response.LiveResp;
import com.lorvorio.hbo.tv.conviva.ConvivaSessionManager;
import com.lorvorio.hbo.tv.model.ImpressionTracker;
import com.lorvorio.hbo.tv.model.LiveModel;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.translation.TranslationRepository;
import com.lorvorio.hbo.tv.utils.Logger;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker{

    /**
     * The last element is the most recently created activity that is still alive, which need not
     * be the one on screen.
     */
    private List<Activity> activities = new ArrayList<>();
    /**
     * Created minus destroyed; 0 means no activity is alive.
     */
    private int activityCount;
    /**
     * Started minus stopped; the changes between 0 and 1 drive the foreground and background
     * hooks.
     */
    private int startedCount;

    /**
     * Looks only at the last element: it returns null when the list is empty or when that activity
     * is not a BaseActivity, without searching earlier entries.
     */
    public BaseActivity getTopActivity(){
        if(activities.isEmpty()){
            return null;
        }
        if(activities.get(activities.size() - 1) instanceof BaseActivity){
            return (BaseActivity)activities.get(activities.size() - 1);
        }else{
            return null;
        }
    }

    /**
     * Returns the first BaseFragment in the top activity's support fragment manager list, or null
     * when there is no top BaseActivity or no such fragment.
     */
    public BaseFragment getTopFragment(){
        FragmentActivity activity = getTopActivity();
        if(activity != null){
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            if(fragments.size() == 0){
                return null;
            }else{
                for(Fragment fragment : fragments){
                    if(fragment instanceof BaseFragment){
                        return (BaseFragment)fragment;
                    }
                }
                return null;
            }
        }
        return null;
    }

    public void register(Application application){
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){
            @Override
            public void onActivityCreated(final Activity activity, Bundle savedInstanceState){
                activities.add(activity);
                // Checked before the increment, so it fires on the very first creation and again
                // whenever creation restarts from zero.
                if(activityCount == 0){
                    onFirstActivityCreated(activity);
                }
                activityCount++;
                // Checked after the increment, so a count of 1 here means the new activity is the
                // only live one.
                if(activityCount == 1){
                    onSingleActivityLeft(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity){
                activities.remove(activity);
                activityCount--;
                if(activityCount == 0){
                    onAllActivitiesDestroyed(activity);
                }else if(activityCount == 1 && activities.size() == 1){
                    onSingleActivityLeft(activities.get(0));
                }
            }

            @Override
            public void onActivityStarted(Activity activity){
                // The check comes before the increment here, and after the decrement in
                // onActivityStopped, so only the 0→1 and 1→0 changes trigger the hooks.
                if(startedCount == 0){
                    onAppForegrounded(activity);
                }
                startedCount++;
            }

            @Override
            public void onActivityStopped(Activity activity){
                startedCount--;
                if(startedCount == 0){
                    onAppBackgrounded(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity){
            }

            @Override
            public void onActivityPaused(Activity activity){
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState){
            }
        });
    }

    /**
     * Does not use the tracked counts: it asks ActivityManager whether a process named like this
     * app is running at IMPORTANCE_FOREGROUND.
     */
    public static boolean isAppInForeground(Context context){
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses){
            if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(context.getApplicationInfo().processName)){
                Logger.debug("life","EntryActivity isRunningForeGround");
                return true;
            }
        }
        Logger.debug("life","EntryActivity isRunningBackGround");
        return false;
    }

    /**
     * 所有Activity都销毁后触发
     */
    private void onAllActivitiesDestroyed(Activity activity){
        // All four resets share one try block, so an exception in one skips the ones after it and
        // is printed instead of propagated.
        try{
            TranslationRepository.clearCache();
            ConvivaSessionManager.release();
            RegionConfig.getInstance().reset();
            ImpressionTracker.clearSentKeys();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //退入程序第一个页面触发
    private void onFirstActivityCreated(Activity activity){
    }

    // 应用中只有一个activity时触发
    private void onSingleActivityLeft(Activity activity){
    }

    // app由前台到后台时触发
    private void onAppBackgrounded(Activity activity){
        Logger.debug("life",activity.getPackageName());
        ConvivaAnalytics.reportAppBackgrounded();
        String activityName = activity.toString();
        // Matches on the activity's toString text; when it contains "PlayerActivity", the String
        // "content" is posted on the default EventBus.
        if(activityName.contains("PlayerActivity")){
            org.greenrobot.eventbus.EventBus.getDefault().post("content");
        }
    }

    //app由后台到前台时触发
    private void onAppForegrounded(Activity activity){
        // hasMenuItems is read now, before the asynchronous live request. MainActivity is
        // restarted in a cleared task when it differs from whether live results exist. For
        // example, true with an empty or null result list restarts it, while true with one or more
        // results does not.
        if(activity instanceof MainActivity){
            boolean hasMenuItems = ((MainActivity)activity).hasMenuItems();
            new LiveModel().getLive().subscribe(new Consumer<LiveResp>(){
                @Override
                public void accept(LiveResp liveResp) throws Exception{
                    List<LiveBean> liveLists = liveResp.getResults();
                    boolean isShowLive = liveLists != null && liveLists.size() > 0;
                    if(hasMenuItems != isShowLive){
                        Intent intent = new Intent(activity,MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    }
                }
            });
        }
        // Reported right away, without waiting for the live request above to finish.
        ConvivaAnalytics.reportAppForegrounded();
    }
}
