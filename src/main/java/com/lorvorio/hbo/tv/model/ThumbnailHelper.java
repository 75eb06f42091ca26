/*
 * Handles video preview thumbnails. fetchThumbnailPath gets a base URL from the API and caches it
 * in SharedPrefs under "thumbnail path"; it falls back to the cached value when offline or when
 * the server value is empty. loadThumbnail builds a Glide request sized to one eighth of the
 * screen width at 16:9. startThumbnailCapture uses that request to preload one image for every ten
 * seconds of video from the base path, and stops once it passes the video length or the fragment's
 * view is destroyed.
 */
package com.lorvorio.hbo.tv.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.response.KeyValueRsp;
import com.lorvorio.hbo.tv.fragment.player.BasePlayerFragment;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.NetworkUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 视频缩略图相关帮助类
 */

public class ThumbnailHelper {

    private static void saveThumbnailPath(String path) {
        SharedPrefs.putValue(MyApplication.appContext, "thumbnail path", path);
    }

    public static String getThumbnailPath() {
        return (String) SharedPrefs.getValue(MyApplication.appContext, "thumbnail path", "");
    }

    /**
     * 获取缩略图地址
     */
    public Observable<String> fetchThumbnailPath() {
        if (!NetworkUtils.isNetworkAvailable(MyApplication.appContext)) {
            // When offline, emits the last cached path, or the empty default if none was ever
            // saved.
            return Observable.just(getThumbnailPath());
        }
        return RetrofitProvider.getApiService().getThumbnailPath()
                .map(new Function<KeyValueRsp, String>() {
                    @Override
                    public String apply(@NonNull KeyValueRsp keyValueRsp) throws Exception {
                        // A non-empty server value overwrites the cache; an empty value keeps the
                        // previously cached path.
                        if (!TextUtils.isEmpty(keyValueRsp.getValue())) {
                            String path = keyValueRsp.getValue();
                            saveThumbnailPath(path);
                            return path;
                        }
                        return getThumbnailPath();
                    }
                });
    }

    public static RequestBuilder<Drawable> loadThumbnail(Context context, String path) {
        DisplayMetrics dm = MyApplication.appContext.getResources().getDisplayMetrics();
        // Integer math: a 1920 px wide screen gives 240 px, then 240 / 16 = 15 and 15 * 9 = 135 px
        // high. The division happens first, so any remainder from dividing by 16 is dropped before
        // multiplying.
        int width = dm.widthPixels / 8;
        int height = width / 16 * 9;
        // Center-crops without animation, decodes as RGB_565 (2 bytes per pixel instead of 4 for
        // ARGB_8888), and repeats the same target size.
        RequestOptions placeholder = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565)
                .override(width, height);

        return Glide.with(context)
                .load(path)
                .override(width, height)
                .apply(placeholder);
    }

    /**
     * 缩略图预加载
     *
     * @param fragment        BasePlayerFragment Fragment
     * @param context         Context 上下文
     * @param videoId         String 视频ID
     * @param durationInMilli long 视频时长，毫秒
     * @param thumbnailPath   String 基础地址
     */
    public static void startThumbnailCapture(BasePlayerFragment fragment, Context context, String videoId, long durationInMilli, String thumbnailPath) {
        // Does nothing when offline or when the duration is zero or negative.
        if (!NetworkUtils.isNetworkAvailable(context) || durationInMilli <= 0) {
            return;
        }

        // Whole seconds rounded down to a multiple of ten: 95,500 ms gives 95 s, then 90.
        final long totalSeconds = durationInMilli / 1000 / 10 * 10;

        /*
        从 0 秒开始，每隔10秒预加载一张缩略图，
        超过视频时长时停止
         */
        //计数
        Observable.interval(10, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Long>() {

                    // Offset in seconds of the next thumbnail. It grows by 10 on every 10 ms tick,
                    // so preloads are issued in quick succession rather than at playback pace.
                    private long position = 0;

                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(Long aLong) {
                        // Stops the ticker once the fragment is null or its view is destroyed, so
                        // no further preloads start after the screen closes.
                        if (fragment == null || fragment.viewDestroyed) {
                            if (disposable != null) {
                                disposable.dispose();
                                disposable = null;
                            }
                            return;
                        }
                        // Pattern is base + id + "/" + id + "_" + seconds + ".jpg"; for id v1 at
                        // position 20 this appends "v1/v1_20.jpg" to the base.
                        String url = thumbnailPath + videoId + "/" + videoId + "_" + position + ".jpg";
                        loadThumbnail(context, url).preload();

                        position += 10;
                        // With totalSeconds 90, positions 0 through 90 are preloaded (ten images),
                        // and the loop is disposed when position becomes 100.
                        if (position > totalSeconds) {
                            disposable.dispose();
                        }
                    }
                });

    }

}
