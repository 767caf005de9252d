package com.zalleria.CommunityProject.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalleria.CommunityProject.Activities.CommProjectMoreDetailActivity;
import com.zalleria.CommunityProject.Models.CommunityProjectModel;
import com.zalleria.R;

import java.util.ArrayList;

public class CommunityFragmentSocial extends Fragment {

    TextView txt_facebook;
    TextView txt_twitter;
    TextView txt_nolinks;
    int current_position;
    ArrayList<CommunityProjectModel> mDataModelList = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null parent means the XML root's layout params are not applied; the returned view is
        // attached by the fragment manager.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_community_social, null);

        txt_facebook = rootView.findViewById(R.id.txt_facebook);
        txt_twitter = rootView.findViewById(R.id.txt_twitter);
        txt_nolinks = rootView.findViewById(R.id.txt_nolinks);

        // Works only when the host is CommProjectMoreDetailActivity; any other host makes this
        // cast throw.
        mDataModelList = ((CommProjectMoreDetailActivity) getActivity()).getData();
        current_position = ((CommProjectMoreDetailActivity) getActivity()).getPos();

        // Visibility follows the two URLs: both empty shows only the no-links text, only a
        // Facebook URL shows Facebook and hides the other two, and both present shows both links.
        if (TextUtils.isEmpty(mDataModelList.get(current_position).getMasjidFBUrl())
                && TextUtils.isEmpty(mDataModelList.get(current_position).getMasjidTwitterUrl())) {
            txt_nolinks.setVisibility(View.VISIBLE);
        } else {
            txt_nolinks.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mDataModelList.get(current_position).getMasjidFBUrl())) {
            txt_facebook.setVisibility(View.GONE);

        } else {
            txt_facebook.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mDataModelList.get(current_position).getMasjidTwitterUrl())) {
            txt_twitter.setVisibility(View.GONE);

        } else {
            txt_twitter.setVisibility(View.VISIBLE);
        }

        txt_facebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(mDataModelList.get(current_position).getMasjidFBUrl())) {
                    String url = mDataModelList.get(current_position).getMasjidFBUrl().toString().startsWith("http") ?
                            mDataModelList.get(current_position).getMasjidFBUrl() : "http://" + mDataModelList.get(current_position).getMasjidFBUrl();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Started through the fragment, so it needs the fragment to be attached to its
                    // activity; no new-task flag is set here.
                    startActivity(i);

                } else {
                    Toast.makeText(getActivity(), "No url found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        txt_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mDataModelList.get(current_position).getMasjidTwitterUrl())) {
                    String url = mDataModelList.get(current_position).getMasjidTwitterUrl().toString().startsWith("http") ?
                            mDataModelList.get(current_position).getMasjidTwitterUrl() : "http://" + mDataModelList.get(current_position).getMasjidTwitterUrl();

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } else {
                    // Reached only when the Twitter URL is empty at tap time.
                    Toast.makeText(getActivity(), "No url found", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return rootView;

    }
}
