package app.ui.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Plain holder of detail-screen views, assigned once and never replaced.
 */
public final class StoryDetailViewHolder {
    public final ImageButton backButton;
    
    public final ImageView mapImage;
    
    public final TextView ratingLabel;
    
    public final RelativeLayout topContainer;
    
    public final RecyclerView tagsList;
    
    public final TextView titleView;
    
    public final TextView subtitleView;
    
    public final TextView statusView;
    
    public final MaterialButton moreButton;
    
    public final MaterialRatingBar ratingBar;
    
    public final TextView distanceView;
    
    public final TextView nameView;
    
    public final TextView captionView;
    
    public final ImageView avatarImage;
    
    public final LinearLayout footerLayout;
    
    public final TextView timeView;
    
    public final Button followButton;
    
    public final TextView footerLabel;
    
    public final View highlightView;
    
    public final TextView infoView;
    
    public final View footerDivider;
    
    public final Button shareButton;
    
    public final RecyclerView repliesList;
    
    public final LinearLayout actionsLayout;
    
    public final Button replyButton;
    
    public final LinearLayout headerLayout;
    
    public final TextView dateView;
    
    public final View divider;
    
    public final RelativeLayout bottomContainer;
    
    public final ImageView coverImage;
    
    public final TextView locationView;
    
    public final RecyclerView commentsList;
    
    public final TextView likesView;
    
    public final TextView emptyView;
    
    public final TextView linkView;
    
    public final RecyclerView photosList;
    
    public final View separator;
    
    public final TextView countView;

    /**
     * Seven arguments are accepted but not stored: headerText, secondaryButton, iconImage,
     * innerLayout, bottomButton, and the two unused layout views, so callers must still pass them
     * in order.
     */
    public StoryDetailViewHolder(ImageButton backButton, LinearLayout headerLayout, Button followButton, View divider, RelativeLayout topContainer, TextView headerText, TextView titleView, RelativeLayout bottomContainer, TextView subtitleView, TextView timeView, TextView countView, View separator, RecyclerView commentsList, TextView emptyView, Button replyButton, Button shareButton, TextView likesView, Button secondaryButton, LinearLayout actionsLayout, ImageView avatarImage, TextView nameView, View highlightView, TextView dateView, TextView linkView, MaterialRatingBar ratingBar, TextView ratingLabel, RecyclerView photosList, MaterialButton moreButton, TextView captionView, RecyclerView tagsList, ImageView iconImage, TextView locationView, TextView distanceView, ImageView mapImage, ImageView coverImage, LinearLayout innerLayout, TextView statusView, TextView infoView, LinearLayout footerLayout, RecyclerView repliesList, TextView footerLabel, View footerDivider, Button bottomButton) {
        // Assignment order follows the parameter list, not field order; match by name when
        // editing.
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.followButton = followButton;
        this.divider = divider;
        this.topContainer = topContainer;
        this.titleView = titleView;
        this.bottomContainer = bottomContainer;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.countView = countView;
        this.separator = separator;
        this.commentsList = commentsList;
        this.emptyView = emptyView;
        this.replyButton = replyButton;
        this.shareButton = shareButton;
        this.likesView = likesView;
        this.actionsLayout = actionsLayout;
        this.avatarImage = avatarImage;
        this.nameView = nameView;
        this.highlightView = highlightView;
        this.dateView = dateView;
        this.linkView = linkView;
        this.ratingBar = ratingBar;
        this.ratingLabel = ratingLabel;
        this.photosList = photosList;
        this.moreButton = moreButton;
        this.captionView = captionView;
        this.tagsList = tagsList;
        this.locationView = locationView;
        this.distanceView = distanceView;
        this.mapImage = mapImage;
        this.coverImage = coverImage;
        this.statusView = statusView;
        this.infoView = infoView;
        this.footerLayout = footerLayout;
        this.repliesList = repliesList;
        this.footerLabel = footerLabel;
        this.footerDivider = footerDivider;
    }
}
