/*
 * Delays loading until the fragment has its view ready and is visible to the user, then calls
 * fetchData once. onActivityCreated and setUserVisibleHint each set one of the two flags and then
 * retry, so whichever comes second triggers the load.
 */
package com.belnorex.PixelWeather.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class LazyLoadFragment extends BaseFragment {

        protected boolean isVisibleToUser;

        protected boolean isViewInitiated;

        protected boolean isDataInitiated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            this.isVisibleToUser = isVisibleToUser;
            prepareFetchData();
        }

        public abstract void fetchData();

        public boolean prepareFetchData(){
            return prepareFetchData(false);
        }

        /**
         * Fetches only when the fragment is visible, its view is ready, and the data is either not
         * yet loaded or forced; returns whether it fetched. For example, a true hint before the
         * view is ready returns false, and onActivityCreated then fetches. A later
         * prepareFetchData(true) fetches again.
         */
        public boolean prepareFetchData(boolean forceUpdate) {
            if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
                fetchData();
                isDataInitiated = true;
                return true;
            }
            return false;
        }

        /**
         * Sets the height to high pixels and the width to match the parent.
         */
        protected void setViewHigh(View view,int high){
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = high;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(layoutParams);
        }

        protected void setText(TextView tv, Object o){
            if(tv != null){
                tv.setText(String.valueOf(o));
            }
        }
        /**
         * Returns silently when rootView is not set or the id is not found.
         */
        protected void setText(int tvID,String s){
            if (rootView == null){
                return;
            }
            TextView textView = rootView.findViewById(tvID);
            if (textView != null){
                textView.setText(s);
            }
        }
}
