/*
 * Supplies the grid cells for a list of users. Each cell loads the user's photo URL into its image
 * view through Glide. Tapping the cell's click area reports an event and opens ProfilesActivity,
 * with that user's Id passed as the "user_id" extra. The list given to the constructor is handed
 * to ArrayAdapter and also kept in a field, and getView and the click handler read it by position.
 */
package com.lornetec.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lornetec.Controller.Activity.ProfilesActivity;
import com.lornetec.Model.UserModel;
import com.lornetec.R;
import com.lornetec.Utility.EventSender;

import java.util.ArrayList;

public class SearchResultGridViewAdapter extends ArrayAdapter<UserModel>
{
    /**
     * Holds the same list object passed to super, so indexes by position match what the grid
     * shows.
     */
    private ArrayList<UserModel> userModelArrayList;
    private Context context;

    public SearchResultGridViewAdapter(Context _context, int textViewResourceId, ArrayList<UserModel> _userModelArrayList)
    {
        super(_context, textViewResourceId, _userModelArrayList);

        userModelArrayList = _userModelArrayList;
        context = _context;


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        // A recycled cell is reused when the grid passes one, and a new one is inflated only when
        // convertView is null.
        if(view == null)
        {
            LayoutInflater vi = (LayoutInflater)getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = vi.inflate(R.layout.single_item_search_result, null);
        }

        ImageView userProfilePhotoImageView = view.findViewById(R.id.single_item_search_result_profile_image);
        View clickArea = view.findViewById(R.id.single_item_search_result_click_area);

        // A Glide failure is only reported as an event, so the cell still gets its click listener
        // and is returned.
        try
        {
            Glide.with(context)
                    .load(userModelArrayList.get(position).PhotoUrl)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(userProfilePhotoImageView);
        }
        catch(Exception e)
        {
            EventSender.sendEvent("GlideException");
        }

        // The listener is replaced on every bind, so a recycled cell opens the user at its current
        // position rather than the one it showed before.
        clickArea.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent searchIntent = new Intent(context, ProfilesActivity.class);
                searchIntent.putExtra("user_id", userModelArrayList.get(position).Id);

                EventSender.sendEventWithAction("SearchResultClicked",
                        userModelArrayList.get(position).Id);

                context.startActivity(searchIntent);
            }
        });

        return view;
    }
}
