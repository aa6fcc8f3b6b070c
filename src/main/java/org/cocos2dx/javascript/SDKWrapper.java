/*
 * A process-wide singleton that creates, by reflection, one object for each class name in the
 * string-array resource sdk_classes, calls init on it, and then forwards every activity lifecycle
 * call to those objects in the array's order. init must run first, because until it does the list
 * is empty and every forwarding method does nothing. A later init clears the list and builds fresh
 * objects.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.zhengrenhaoshou.vivo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Hands the activity's lifecycle on to each of the game's SDK classes, those named in the
 * string-array sdk_classes.
 */
public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();
    private final List<SDKClass> sdkClasses = new ArrayList<>();

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Clearing first means a second init replaces the objects rather than adding a second copy
        // of each.
        sdkClasses.clear();
        for (String name : context.getResources().getStringArray(R.array.sdk_classes)) {
            try {
                // This needs a no-argument constructor; a class that does not implement SDKClass
                // fails the cast with a ClassCastException, which the catch below does not take.
                SDKClass sdkClass = (SDKClass) Class.forName(name).getDeclaredConstructor().newInstance();
                sdkClass.init(context);
                // An object is added only after its own init returns, so one whose init throws
                // never receives lifecycle calls.
                sdkClasses.add(sdkClass);
            } catch (ReflectiveOperationException e) {
                // A missing class or constructor ends init with an unchecked exception: objects
                // already added stay in the list, and later names are not tried.
                throw new IllegalStateException("SDK class " + name + " cannot be created", e);
            }
        }
    }

    /**
     * Calls go in list order, and an exception from one object stops the call for every object
     * after it.
     */
    private void each(Consumer<SDKClass> call) {
        for (SDKClass sdkClass : sdkClasses) {
            call.accept(sdkClass);
        }
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        each(sdkClass -> sdkClass.setGLSurfaceView(view));
    }

    public void onResume() {
        each(SDKClass::onResume);
    }

    public void onPause() {
        each(SDKClass::onPause);
    }

    public void onDestroy() {
        each(SDKClass::onDestroy);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        each(sdkClass -> sdkClass.onActivityResult(requestCode, resultCode, data));
    }

    public void onNewIntent(Intent intent) {
        each(sdkClass -> sdkClass.onNewIntent(intent));
    }

    public void onRestart() {
        each(SDKClass::onRestart);
    }

    public void onStop() {
        each(SDKClass::onStop);
    }

    public void onBackPressed() {
        each(SDKClass::onBackPressed);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        each(sdkClass -> sdkClass.onConfigurationChanged(newConfig));
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        each(sdkClass -> sdkClass.onRestoreInstanceState(savedInstanceState));
    }

    public void onSaveInstanceState(Bundle outState) {
        each(sdkClass -> sdkClass.onSaveInstanceState(outState));
    }

    public void onStart() {
        each(SDKClass::onStart);
    }
}
