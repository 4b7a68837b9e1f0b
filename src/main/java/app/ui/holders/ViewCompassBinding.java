/*
 * Declares the typed view fields of the compass layout's data binding. The constructor hands the
 * root view to ViewDataBinding and stores each of the other 21 views in a final field. A subclass
 * must therefore pass every view when it is built, and the references never change afterwards.
 */
package app.ui.holders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so an instance exists only through a subclass calling this constructor.
 */
public abstract class ViewCompassBinding extends ViewDataBinding {
    public static final int FLAG_NONE = 0;
    
    public final AppCompatImageView avatarImage;
    
    public final AppCompatTextView authorHandleView;
    
    public final AppCompatTextView authorNameView;
    
    public final AppCompatTextView degreesView;
    
    public final AppCompatTextView captionView;
    
    public final AppCompatTextView commentCountView;
    
    public final AppCompatTextView countView;
    
    public final AppCompatImageView closeImage;
    
    public final AppCompatTextView dateView;
    
    public final AppCompatTextView durationView;
    
    public final AppCompatTextView directionView;
    
    public final AppCompatTextView hashtagView;
    
    public final AppCompatImageView dialImage;
    
    public final AppCompatTextView likeCountView;
    
    public final AppCompatTextView locationView;
    
    public final AppCompatImageView menuImage;
    
    public final ConstraintLayout rootLayout;
    
    public final AppCompatImageView shareIcon;
    
    public final AppCompatTextView subtitleView;
    
    public final AppCompatTextView timeView;
    
    public final AppCompatTextView titleView;

    /**
     * Views are stored in the order given, which differs from the field declaration order. Two
     * views of the same type swapped in a subclass's super call, say titleView and subtitleView,
     * still compile and end up in each other's field.
     */
    public ViewCompassBinding(View main, AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView timeView, AppCompatTextView durationView, AppCompatImageView dialImage, AppCompatTextView countView, AppCompatTextView likeCountView, AppCompatTextView commentCountView, AppCompatImageView shareIcon, AppCompatTextView authorNameView, AppCompatTextView authorHandleView, AppCompatImageView avatarImage, AppCompatTextView captionView, AppCompatTextView hashtagView, AppCompatTextView locationView, AppCompatTextView dateView, AppCompatImageView menuImage, AppCompatImageView closeImage, AppCompatTextView directionView, ConstraintLayout rootLayout, AppCompatTextView degreesView) {
        // Java requires super first; the base class receives main as the binding's root before any
        // field here is set.
        super(main);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.durationView = durationView;
        this.dialImage = dialImage;
        this.countView = countView;
        this.likeCountView = likeCountView;
        this.commentCountView = commentCountView;
        this.shareIcon = shareIcon;
        this.authorNameView = authorNameView;
        this.authorHandleView = authorHandleView;
        this.avatarImage = avatarImage;
        this.captionView = captionView;
        this.hashtagView = hashtagView;
        this.locationView = locationView;
        this.dateView = dateView;
        this.menuImage = menuImage;
        this.closeImage = closeImage;
        this.directionView = directionView;
        this.rootLayout = rootLayout;
        this.degreesView = degreesView;
    }
}
