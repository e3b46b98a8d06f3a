/*
 * Keeps a Bundle of subclass state across view destruction and activity recreation. saveViewState
 * calls onSaveState while the view exists, from both onDestroyView and onSaveInstanceState. The
 * bundle is also put into the instance state, and onActivityCreated takes it back and calls
 * onRestoreState when it is non-empty.
 */
package com.raltalia.antaueen.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 保存页面状态的 Fragment：视图销毁（如 ViewPager 翻走）或 Activity 被回收时调用 onSaveState，
 * 视图重建后用保存的 Bundle 调用 onRestoreState。
 */
public class StatedFragment extends Fragment {
    private static final String STATE_KEY = "stated_fragment_state";
    protected Bundle savedState = new Bundle();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBundle(STATE_KEY) != null) {
            savedState = savedInstanceState.getBundle(STATE_KEY);
        }
        // An empty bundle means nothing was saved, so on first creation no restore is called.
        if (!savedState.isEmpty()) {
            onRestoreState(savedState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveViewState();
        outState.putBundle(STATE_KEY, savedState);
    }

    @Override
    public void onDestroyView() {
        saveViewState();
        super.onDestroyView();
    }

    /** 视图还在时才重新保存；视图已销毁则保留上次保存的状态 */
    private void saveViewState() {
        if (getView() != null) {
            savedState = new Bundle();
            onSaveState(savedState);
        }
    }

    protected void onSaveState(Bundle outState) {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }
}
