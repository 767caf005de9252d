/*
 * Fills the contact tab of a project detail screen. It reads the selected CommunityProjectModel
 * from the hosting CommProjectMoreDetailActivity through getData and getPos, so it works only when
 * attached to that activity type. The address, email, phone, website and name are each written to
 * their text views only when the value is non-empty; otherwise the layout's own text stays.
 * Long-pressing the address, email or name copies the displayed text to the clipboard. Tapping the
 * website opens it in a browser. Tapping the phone asks for confirmation, then either places a
 * call when CALL_PHONE is granted or requests that permission through EasyPermissions.
 */
package com.zalleria.CommunityProject.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import pub.devrel.easypermissions.EasyPermissions;

public class CommunityFragmentContact extends Fragment {


    TextView txt_address;
    int current_position;
    TextView txt_phone;
    TextView txt_email;
    TextView txt_website;
    TextView txt_masjid;
    /**
     * Obtained once in onCreateView and reused by all three long-press copy handlers.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;
    ArrayList<CommunityProjectModel> mDataModelList = null;


    /**
     * The request code passed with the CALL_PHONE request. Because the request is made on the
     * activity, the result goes to the activity's permission callback, not to this fragment.
     */
    private static final int RC_CALL_PERM = 126;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null parent, the layout params declared on the root of the XML are ignored, and
        // the view is not attached here; the fragment manager attaches the returned view.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_community_contact, null);
        // The cast throws ClassCastException if the host is any other activity; both the list and
        // the position come from that host.
        mDataModelList = ((CommProjectMoreDetailActivity) getActivity()).getData();
        current_position = ((CommProjectMoreDetailActivity) getActivity()).getPos();
        txt_address = rootView.findViewById(R.id.txt_address);
        txt_email = rootView.findViewById(R.id.txt_email);
        txt_phone = rootView.findViewById(R.id.txt_phone);
        txt_website = rootView.findViewById(R.id.txt_website);
        txt_masjid = rootView.findViewById(R.id.txt_masjid);

        myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Builds the optional city part. For address "12 Main St", city "Springfield" and state
        // "IL" the address line reads "12 Main St, Springfield, IL"; with an empty city it reads
        // "12 Main St, IL".
        String display_masjidadd = "";
        if (mDataModelList.get(current_position).getMasjidCityName().length() > 0) {
            display_masjidadd = mDataModelList.get(current_position).getMasjidCityName() + ", ";
        }

        // The address line is written only when the street address is non-empty. The state code is
        // appended as is, even when it is empty.
        if (!TextUtils.isEmpty(mDataModelList.get(current_position).getMasjidAddress())) {
            txt_address.setText(mDataModelList.get(current_position).getMasjidAddress() + ", " + display_masjidadd + mDataModelList.get(current_position).getMasjidStateCode());
        }

        if (!TextUtils.isEmpty(mDataModelList.get(current_position).getMasjidEmail())) {
            txt_email.setText(mDataModelList.get(current_position).getMasjidEmail());

        }

        if (!TextUtils.isEmpty(mDataModelList.get(current_position).getMasjidPhone())) {
            txt_phone.setText(mDataModelList.get(current_position).getMasjidPhone());

        }
        if (!TextUtils.isEmpty(mDataModelList.get(current_position).getMasjidWebsiteUrl())) {
            txt_website.setText(mDataModelList.get(current_position).getMasjidWebsiteUrl());

        }
        if (!TextUtils.isEmpty(mDataModelList.get(current_position).getMasjidName())) {
            txt_masjid.setText(mDataModelList.get(current_position).getMasjidName());

        }

        // The handler re-reads the website from the model at tap time and does nothing if it is
        // empty.
        txt_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(mDataModelList.get(current_position).getMasjidWebsiteUrl())) {
                    String url = mDataModelList.get(current_position).getMasjidWebsiteUrl().toString().startsWith("http") ?
                            mDataModelList.get(current_position).getMasjidWebsiteUrl() : "http://" + mDataModelList.get(current_position).getMasjidWebsiteUrl();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.parse(url));
                    getActivity().startActivity(i);
                }
            }
        });

        txt_address.setOnLongClickListener(new View.OnLongClickListener() {
            @Override

            public boolean onLongClick(View view) {
                // Copies whatever the view shows, which is the layout's default text when the
                // model value was empty.
                String copyTxt = txt_address.getText().toString();
                myClip = ClipData.newPlainText("text", copyTxt);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getActivity(), "Text Copied", Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
        txt_email.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String copyTxt = txt_email.getText().toString();
                myClip = ClipData.newPlainText("text", copyTxt);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getActivity(), "Text Copied", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        txt_masjid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String copyTxt = txt_masjid.getText().toString();
                myClip = ClipData.newPlainText("text", copyTxt);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getActivity(), "Text Copied", Toast.LENGTH_SHORT).show();
                return true;
            }
        });


        txt_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The phone number is checked again at tap time; an empty number shows a toast
                // instead of the dialog.
                if (!TextUtils.isEmpty(mDataModelList.get(current_position).getMasjidPhone())) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Alert");
                    builder.setMessage("Are you sure you want to call?")
                            .setCancelable(false)
                            .setPositiveButton("Call", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Log.e("Call-button-click", "**********");
                                    // Uri.fromParts encodes the number as the scheme-specific
                                    // part, so characters such as spaces or "#" are escaped rather
                                    // than read as URI syntax.
                                    Uri call = Uri.fromParts("tel", mDataModelList.get(current_position).getMasjidPhone(), null);
                                    Intent intent = new Intent(Intent.ACTION_CALL, call);
                                    Log.e("Call-button-click", "23>permission");
                                    String[] perms = {Manifest.permission.CALL_PHONE};
                                    // ACTION_CALL dials directly, so the intent is started only
                                    // when CALL_PHONE is already granted.
                                    if (EasyPermissions.hasPermissions(getContext(), perms)) {
                                        Log.e("Call-button-click", "23>permission");
                                        getActivity().startActivity(intent);
                                    } else {
                                        Log.e("", "");
                                        // Asks for CALL_PHONE on the activity, showing the
                                        // rationale_call string if the system requires an
                                        // explanation.
                                        EasyPermissions.requestPermissions(getActivity(), getActivity().getString(R.string.rationale_call), RC_CALL_PERM, perms);
                                    }

                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Closes the dialog without calling.
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();


                } else {
                    Toast.makeText(getActivity(), "No phone number available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;

    }


}
