/*
 * Holds references to the views of one place card. bind does all the work: it looks up eight views
 * by id and passes them, with null in every other slot, to the positional constructor, which
 * stores them in final fields. It then looks up the remaining views one by one and assigns them to
 * the non-final fields. Every lookup searches the given view and its descendants, so which fields
 * end up null depends only on the ids in that hierarchy, and users must check a field before
 * touching it.
 */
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
import com.melvozo.campernight.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Only stores references: nothing here reads or changes a view. An instance comes either from bind
 * or from calling the constructor directly with views already in hand.
 */
public final class PlaceDetailsViewBinding {
    /**
     * Final fields get values only through the constructor; bind passes null in this slot, so
     * through bind backButton is always null.
     */
    public final ImageButton backButton;
    
    public final ImageView mapImage;
    
    /**
     * Null through bind, which fills slot 25 (ratingBar) but leaves slot 26, this field's
     * parameter, empty.
     */
    public final TextView ratingLabel;
    
    public final RelativeLayout topContainer;
    
    public final RecyclerView tagsList;
    
    public final TextView titleView;
    
    public final TextView subtitleView;
    
    public final TextView statusView;
    
    public final MaterialButton moreButton;
    
    public final MaterialRatingBar ratingBar;
    
    /**
     * Set by bind from slot 33; mapImage, next to it, comes from slot 34.
     */
    public final TextView distanceView;
    
    public final TextView nameView;
    
    public final TextView captionView;
    
    public final ImageView avatarImage;
    
    public final LinearLayout footerLayout;
    
    /**
     * Filled by bind from the tenth constructor argument, the first slot it looks up.
     */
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
     * From here on the fields are not final, so bind can set them after the constructor returns,
     * and any holder of the binding can reassign them later.
     */
    public LinearLayout publicInfoLayout;

    public TextView privateCampingLabel;

    public LinearLayout detailsSection;

    public View detailsDivider;

    public MaterialButton favoriteButton;

    public ImageView statusIcon;

    public TextView titleText;

    public TextView ratingText;

    public TextView reviewsCountText;

    public TextView noServicesText;

    public RecyclerView featuresList;

    public TextView websiteText;

    public View websiteDivider;

    public TextView phoneText;

    public View phoneDivider;

    public TextView emailText;

    public View emailDivider;

    public ImageView partnerImage;

    public LinearLayout partnerLayout;

    public LinearLayout createdByLayout;

    public TextView createdAtText;

    public ImageView userImage;

    public TextView userNameText;

    public TextView coordinatesText;

    public TextView updatedAtText;

    public TextView reportedBanner;

    public ImageButton optionsButton;

    public TextView noReviewsText;

    public RecyclerView ratingsList;

    public LinearLayout addReviewButton;

    public Button shareAction;

    public Button mapsAction;

    public Button reviewAction;

    public Button reviewUpdateAction;

    public Button photoAction;

    public Button cancelIcon;

    public Button actionFavorite;

    public Button reviewsHeader;

    /**
     * Binds the place card layout (R.layout.place_details_view); views the card does not have stay
     * null.
     */
    public static PlaceDetailsViewBinding bind(View view) {
        // Arguments go by position: of 43 slots, only timeView (10), ratingBar (25), photosList
        // (27), distanceView (33), mapImage (34), infoView (38), footerLayout (39) and repliesList
        // (40) get a lookup. Each explicit cast throws ClassCastException if the view under that
        // id has a different type.
        PlaceDetailsViewBinding holder = new PlaceDetailsViewBinding(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                (TextView) view.findViewById(R.id.timeView),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                (MaterialRatingBar) view.findViewById(R.id.ratingBar),
                null,
                (RecyclerView) view.findViewById(R.id.photosList),
                null,
                null,
                null,
                null,
                null,
                (TextView) view.findViewById(R.id.distanceView),
                (ImageView) view.findViewById(R.id.mapImage),
                null,
                null,
                null,
                (TextView) view.findViewById(R.id.infoView),
                (LinearLayout) view.findViewById(R.id.footerLayout),
                (RecyclerView) view.findViewById(R.id.repliesList),
                null,
                null,
                null);
        // findViewById is generic here, so the cast to each field's type is implicit. A view of
        // another type under one of these ids fails with ClassCastException on its own line, and
        // bind stops there, leaving the fields after it unset.
        holder.publicInfoLayout = view.findViewById(R.id.publicInfoLayout);
        holder.privateCampingLabel = view.findViewById(R.id.privateCampingLabel);
        holder.detailsSection = view.findViewById(R.id.detailsSection);
        holder.detailsDivider = view.findViewById(R.id.detailsDivider);
        holder.favoriteButton = view.findViewById(R.id.favoriteButton);
        holder.statusIcon = view.findViewById(R.id.statusIcon);
        holder.titleText = view.findViewById(R.id.titleText);
        holder.ratingText = view.findViewById(R.id.ratingText);
        holder.reviewsCountText = view.findViewById(R.id.reviewsCountText);
        holder.noServicesText = view.findViewById(R.id.noServicesText);
        holder.featuresList = view.findViewById(R.id.featuresList);
        holder.websiteText = view.findViewById(R.id.websiteText);
        holder.websiteDivider = view.findViewById(R.id.websiteDivider);
        holder.phoneText = view.findViewById(R.id.phoneText);
        holder.phoneDivider = view.findViewById(R.id.phoneDivider);
        holder.emailText = view.findViewById(R.id.emailText);
        holder.emailDivider = view.findViewById(R.id.emailDivider);
        holder.partnerImage = view.findViewById(R.id.partnerImage);
        holder.partnerLayout = view.findViewById(R.id.partnerLayout);
        holder.createdByLayout = view.findViewById(R.id.createdByLayout);
        holder.createdAtText = view.findViewById(R.id.createdAtText);
        holder.userImage = view.findViewById(R.id.userImage);
        holder.userNameText = view.findViewById(R.id.userNameText);
        holder.coordinatesText = view.findViewById(R.id.coordinatesText);
        holder.updatedAtText = view.findViewById(R.id.updatedAtText);
        holder.reportedBanner = view.findViewById(R.id.reportedBanner);
        holder.optionsButton = view.findViewById(R.id.optionsButton);
        holder.noReviewsText = view.findViewById(R.id.noReviewsText);
        holder.ratingsList = view.findViewById(R.id.ratingsList);
        holder.addReviewButton = view.findViewById(R.id.addReviewButton);
        holder.shareAction = view.findViewById(R.id.shareAction);
        holder.mapsAction = view.findViewById(R.id.mapsAction);
        holder.reviewAction = view.findViewById(R.id.reviewAction);
        holder.reviewUpdateAction = view.findViewById(R.id.reviewUpdateAction);
        holder.photoAction = view.findViewById(R.id.photoAction);
        holder.cancelIcon = view.findViewById(R.id.cancelIcon);
        holder.actionFavorite = view.findViewById(R.id.actionFavorite);
        holder.reviewsHeader = view.findViewById(R.id.reviewsHeader);
        // The fields reflect the hierarchy as it stood during this call; a view added or replaced
        // afterwards is picked up only by calling bind again.
        return holder;
    }

    /**
     * Parameter order is not field order, and bind relies on this order. Moving the timeView
     * lookup from slot 10 to slot 11 still compiles, because countView is also a TextView, but
     * then timeView is null and countView holds the view.
     */
    public PlaceDetailsViewBinding(ImageButton backButton, LinearLayout headerLayout, Button followButton, View divider, RelativeLayout topContainer, TextView headerText, TextView titleView, RelativeLayout bottomContainer, TextView subtitleView, TextView timeView, TextView countView, View separator, RecyclerView commentsList, TextView emptyView, Button replyButton, Button shareButton, TextView likesView, Button secondaryButton, LinearLayout actionsLayout, ImageView avatarImage, TextView nameView, View highlightView, TextView dateView, TextView linkView, MaterialRatingBar ratingBar, TextView ratingLabel, RecyclerView photosList, MaterialButton moreButton, TextView captionView, RecyclerView tagsList, ImageView iconImage, TextView locationView, TextView distanceView, ImageView mapImage, ImageView coverImage, LinearLayout innerLayout, TextView statusView, TextView infoView, LinearLayout footerLayout, RecyclerView repliesList, TextView footerLabel, View footerDivider, Button bottomButton) {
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
        // The one view type here from a third-party widget library rather than the platform or
        // AndroidX.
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
        // The last field bind fills; slots 41 to 43 are always null through bind, so footerLabel
        // and footerDivider stay null.
        this.repliesList = repliesList;
        this.footerLabel = footerLabel;
        this.footerDivider = footerDivider;
    }
}
