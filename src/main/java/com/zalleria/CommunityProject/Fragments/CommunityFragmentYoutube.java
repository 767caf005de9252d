/*
 * Lists the hosting activity's project images: onCreateView inflates the layout, fetches the image
 * list from CommProjectMoreDetailActivity and binds it to the ListView through
 * CommunityImageListAdapter. The remaining lifecycle overrides only call super.
 */
package com.zalleria.CommunityProject.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zalleria.CommunityProject.Activities.CommProjectMoreDetailActivity;
import com.zalleria.CommunityProject.Adapters.CommunityImageListAdapter;
import com.zalleria.CommunityProject.Models.CommProjectImagesModel;
import com.zalleria.R;

import java.util.ArrayList;

public class CommunityFragmentYoutube extends Fragment {
    ListView mBusinessItemList;
    CommunityImageListAdapter mDataAdapter;
    /**
     * This empty list is replaced in onCreateView by whatever the activity returns, which may be
     * null.
     */
    ArrayList<CommProjectImagesModel> mDataModelList = new ArrayList<CommProjectImagesModel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup  rootView = (ViewGroup) inflater.inflate(R.layout.fragment_community_youtube, null);

        mBusinessItemList = (ListView) rootView.findViewById(R.id.masjidList_listview);
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        mDataModelList = ((CommProjectMoreDetailActivity)getActivity()).getImagesData();
        // When the activity returns null, the ListView is left without an adapter and shows
        // nothing.
        if(null != mDataModelList) {
            mDataAdapter = new CommunityImageListAdapter(getActivity(), mDataModelList);
            mBusinessItemList.setAdapter(mDataAdapter);
        }

        return rootView;

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
