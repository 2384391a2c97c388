/*
 * Fragment counterpart of the activity base. In onCreate it takes the host activity as context and
 * builds from it a layout inflater, its own Volley request queue, the screen size and the "ymy"
 * preferences with an editor. It also picks up the shared image loader and builds the image
 * display presets. Subclasses use these public fields directly. Resume and pause are reported to
 * Baidu StatService, and onDestroy cancels requests tagged with this fragment and stops the queue.
 */
package com.solriren.yimeiyun.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;

import com.solriren.yimeiyun.R;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class BaseFragment extends Fragment {

    public RequestQueue requestQueue;
    public ImageLoader imageLoader;
    public int requestGet = com.android.volley.Request.Method.GET;
    public int requestPost = com.android.volley.Request.Method.POST;
    /**
     * Starts out equal to GET; nothing in this class changes it.
     */
    public int requestMethod = com.android.volley.Request.Method.GET;
    public DisplayImageOptions normalOptions;
    public DisplayImageOptions roundedOptions;
    public DisplayImageOptions roundedOptionsCopy;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public Context context;
    public LayoutInflater inflater;
    public int screenWidth = 0;
    public int screenHeight = 0;
    private String sharePreferencesName = "ymy";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is attached by onCreate, and every field below that needs a context is
        // built from it.
        context = getActivity();
        inflater = LayoutInflater.from(context);
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = ImageLoader.getInstance();

        // Width and height are in pixels of the host's default display.
        Display currDisplay = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = currDisplay.getWidth();
        screenHeight = currDisplay.getHeight();

        sharedPreferences = context.getSharedPreferences(sharePreferencesName, Context.MODE_MULTI_PROCESS);
        editor = sharedPreferences.edit();

        // Rounded corners with radius 20, caching in memory and on disk, EXIF orientation
        // honoured, and the default project icon for an empty URI; normalOptions is the same
        // preset without rounding.
        roundedOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.project_default_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();

        normalOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.project_default_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        roundedOptionsCopy = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.project_default_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancelAll(this) matches only requests whose tag is this fragment. stop() then halts the
        // fragment's own queue, so no request may be added after onDestroy.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

}
