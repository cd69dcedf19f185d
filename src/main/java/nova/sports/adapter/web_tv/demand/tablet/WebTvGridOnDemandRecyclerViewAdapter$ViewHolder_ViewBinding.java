/*
 * Attaches the thirteen view fields of the tablet video grid row holder to the views found by id
 * under a given row view, and detaches them again on unbind. The constructor assigns every field
 * in one pass, so the holder is usable once it returns. unbind sets each field back to null and
 * drops the target reference, so calling it a second time throws.
 */
package nova.sports.adapter.web_tv.demand.tablet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class WebTvGridOnDemandRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. It is set to null by unbind, and that null is how a
     * repeated unbind is detected.
     */
    private WebTvGridOnDemandRecyclerViewAdapter.ViewHolder target;

    /**
     * Each lookup searches under source by id and fails, naming the quoted field in its message,
     * when the id is absent or the view has the wrong type, rather than leaving the field null.
     */
    @UiThread
    public WebTvGridOnDemandRecyclerViewAdapter$ViewHolder_ViewBinding(WebTvGridOnDemandRecyclerViewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.headLineView = Utils.findRequiredView(source, R.id.headlineView, "field 'headLineView'");
        target.thumbHeaderLinePhotoView = Utils.findRequiredViewAsType(source, R.id.thumbHeaderLineImageView, "field 'thumbHeaderLinePhotoView'", ImageView.class);
        target.categoryNameHeaderLineTextView = Utils.findRequiredViewAsType(source, R.id.categoryNameHeaderLineTextView, "field 'categoryNameHeaderLineTextView'", TextView.class);
        target.titleHeaderLineTextView = Utils.findRequiredViewAsType(source, R.id.titleHeaderLineTextView, "field 'titleHeaderLineTextView'", TextView.class);
        target.dateHeadlineTextView = Utils.findRequiredViewAsType(source, R.id.dateHeadlineTextView, "field 'dateHeadlineTextView'", TextView.class);
        target.simpleVideoView = Utils.findRequiredView(source, R.id.simpleVideoView, "field 'simpleVideoView'");
        target.videoThumbPhotoView = Utils.findRequiredViewAsType(source, R.id.thumbVideoImageView, "field 'videoThumbPhotoView'", ImageView.class);
        target.titleVideoTextView = Utils.findRequiredViewAsType(source, R.id.titleVideoTextView, "field 'titleVideoTextView'", TextView.class);
        target.categoryVideoNameTextView = Utils.findRequiredViewAsType(source, R.id.categoryVideoNameTextView, "field 'categoryVideoNameTextView'", TextView.class);
        target.dateVideoTextView = Utils.findRequiredViewAsType(source, R.id.dateVideoTextView, "field 'dateVideoTextView'", TextView.class);
        target.commentVideoFrameLayout = Utils.findRequiredViewAsType(source, R.id.commentVideoFrameLayout, "field 'commentVideoFrameLayout'", FrameLayout.class);
        target.commentHeadlineFrameLayout = Utils.findRequiredViewAsType(source, R.id.commentHeadlineFrameLayout, "field 'commentHeadlineFrameLayout'", FrameLayout.class);
        // The layout id and the field name differ here; only the id decides which view is bound.
        target.startVideoImageView = Utils.findRequiredViewAsType(source, R.id.startVideoImageButton, "field 'startVideoImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebTvGridOnDemandRecyclerViewAdapter.ViewHolder target = this.target;
        // A second unbind call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any later call trips the guard above.
        this.target = null;

        // Nulling every field removes the holder's references to the row views.
        target.headLineView = null;
        target.thumbHeaderLinePhotoView = null;
        target.categoryNameHeaderLineTextView = null;
        target.titleHeaderLineTextView = null;
        target.dateHeadlineTextView = null;
        target.simpleVideoView = null;
        target.videoThumbPhotoView = null;
        target.titleVideoTextView = null;
        target.categoryVideoNameTextView = null;
        target.dateVideoTextView = null;
        target.commentVideoFrameLayout = null;
        target.commentHeadlineFrameLayout = null;
        target.startVideoImageView = null;
    }
}
