/*
 * Drags the touched card sideways and hands the release to RecommendLayout. DOWN stores the start
 * point and the finger's x inside the view (touchState). MOVE sets busy once the finger has moved
 * 5 px or more on either axis. While busy, each MOVE shifts the view so that x stays under the
 * finger and updates the swipe hint. UP with busy clears the pending values and passes the view's
 * screen location to handleActionUp.
 */
package com.fentetix.android.fentetix.layout;

import android.view.MotionEvent;
import android.view.View;

class RecommendTouchListener implements View.OnTouchListener {
    final RecommendLayout layout;

    RecommendTouchListener(RecommendLayout recommendlayout) {
        layout = recommendlayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        boolean flag = true;
        int i = motionevent.getAction();
        // secondHeadView's screen position is written into downPosition on every event, and j is
        // its horizontal centre. At x 100 with width 400, j is 300.
        layout.secondHeadView.getLocationOnScreen(layout.downPosition);
        int j = layout.downPosition[0] + layout.secondHeadView.getWidth() / 2;
        int k = (int) motionevent.getRawX();
        int rawY = (int) motionevent.getRawY();
        // Action 0, 1 and 2 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        switch (i) {
            default:
                break;

            case 2: // '\002'
                layout.touchLastX = motionevent.getRawX();
                layout.touchLastY = motionevent.getRawY();
                // Movement below 5 px counts as a tap, not a drag.
                if (Math.abs(layout.touchStartX - layout.touchLastX) < 5F && Math.abs(layout.touchStartY - layout.touchLastY) < 5F)
                    layout.busy = false;
                else
                    layout.busy = true;
                // New left = raw x minus the grab offset. Grabbed 50 px into the view with the
                // finger at raw x 260, left is 210 and right is 210 plus the width. Top and bottom
                // stay unchanged.
                int l = k - layout.touchState;
                int i1 = view.getBottom();
                int j1 = (k + view.getWidth()) - layout.touchState;
                int k1 = view.getTop();
                if (layout.busy) {
                    // The hint gets the dragged card's centre and the centre of secondHeadView.
                    layout.updateSwipeHint((k - layout.touchState) + layout.secondHeadView.getWidth() / 2, j);
                    view.layout(l, k1, j1, i1);
                }
                break;

            case 0: // '\0'
                layout.touchStartX = motionevent.getRawX();
                layout.touchStartY = motionevent.getRawY();
                layout.busy = false;
                layout.touchState = (int) motionevent.getX();
                break;

            case 1: // '\001'
                if (layout.busy) {
                    layout.pendingX = 0;
                    layout.pendingY = 0;
                    int location[] = new int[2];
                    view.getLocationOnScreen(location);
                    // Returns true only here, consuming the UP of a real drag. Taps and every
                    // other event return false.
                    layout.handleActionUp(view, location);
                    return flag;
                }
                break;
        }
        return false;
    }
}
