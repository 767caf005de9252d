/*
 * Lists the video titles of the host screen's first masjid and opens the tapped video's content
 * URL with an ACTION_VIEW intent. When the list is null or empty, it shows the no-videos note and
 * leaves the list without an adapter.
 */
package com.zalleria.Masjid.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalleria.Business.Model.MoreInfoModel;
import com.zalleria.Masjid.Activities.MasjidMoreDetailScreen;
import com.zalleria.R;

import java.util.ArrayList;

/** Youtube tab: the masjid's videos by title; a tap opens the video. */
public class FragmentYoutube extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_youtube, container, false);
        // Final so the click listener can read it. The titles are built in this list's order, so a
        // row position indexes straight into it.
        final ArrayList<MoreInfoModel> videos = ((MasjidMoreDetailScreen) getActivity()).getData().get(0).getmAllMoreInfoModel();
        ListView list = (ListView) rootView.findViewById(R.id.masjidList_listview);
        TextView empty = (TextView) rootView.findViewById(R.id.txt_novideos);
        if (videos == null || videos.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            return rootView;
        }
        ArrayList<String> titles = new ArrayList<String>();
        for (MoreInfoModel video : videos) {
            titles.add(video.getTitle());
        }
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The content URL is parsed as stored; unlike MasjidLink, no scheme is added.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videos.get(position).getContenturl())));
            }
        });
        return rootView;
    }
}
