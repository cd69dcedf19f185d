/*
 * Drives an expandable menu in which each group is a Section wrapping a CategoryTable and each
 * group's children come from a map keyed by that table. Callers build the groups with addItem and
 * addSeparatorItem, which append to mData and notify; addSeparatorItem also records the index in
 * mSeparatorsSet, and getGroupView uses that set to choose a category row layout or a section
 * header layout. The child map must be supplied through addChildCategoriesHashMap before the list
 * asks for child counts. Group and child rows show a fixed menu drawable chosen by a zero or
 * negative refId; any other refId loads the table's icon URL, or ic_default, resized to a pixel
 * size picked from the screen density. Separator rows can show an edit button that opens
 * ProfileActivity for a result with request code 5.
 */
package nova.sports.adapter.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import nova.sports.R;
import nova.sports.activity.profile.ProfileActivity;
import nova.sports.database.category.CategoryTable;

public class CategoryRecyclerViewAdapter extends BaseExpandableListAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    /**
     * Indices into mData of rows added through addSeparatorItem; they stay valid only while mData
     * is appended to and never reordered or shrunk.
     */
    private TreeSet<Integer> mSeparatorsSet;
    /**
     * One Section per group position, in display order.
     */
    private ArrayList<Section> mData;

    private Context mContext;
    private Activity mActivity;

    /**
     * Child lists keyed by a group's CategoryTable. Lookups depend on the key's equals/hashCode
     * matching the instance stored in each Section.
     */
    private HashMap<CategoryTable,List<CategoryTable>> categoryChildHashMap;

    private final float DEFAULT_DENSITY = 2.0f;

    /**
     * Display density factor that selects the icon pixel size in both group and child rows.
     */
    private float densityDevice;

    public CategoryRecyclerViewAdapter(Context context,Activity mActivity) {
        mData = new ArrayList<>();
        mSeparatorsSet = new TreeSet<>();

        this.mContext = context;
        this.mActivity = mActivity;

        // Without a context there are no display metrics, so a density of 2.0 is assumed; that
        // lands in the 52 px group bucket and the 48 px child bucket.
        if(mContext!=null)
            densityDevice = mContext.getResources().getDisplayMetrics().density;
        else
            densityDevice = DEFAULT_DENSITY;
    }

    /**
     * Returns the live list rather than a copy; removing or inserting entries through it would
     * shift positions away from those stored in mSeparatorsSet.
     */
    public ArrayList<Section> getCategoryData(){
        return mData;
    }

    /**
     * The isSeperator flag is only stored on the Section. A row renders as a separator only when
     * it is added through addSeparatorItem, whatever the flag says.
     */
    public void addItem(boolean isSeperator, String title,boolean isAppearingEditImage,CategoryTable currentCategoryTable){
        mData.add(new Section(isSeperator, title,isAppearingEditImage,currentCategoryTable));
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole map reference; no notify is sent, so the list picks it up on its next
     * query.
     */
    public void addChildCategoriesHashMap(HashMap<CategoryTable,List<CategoryTable>> categoryChildHashMap){
        this.categoryChildHashMap = categoryChildHashMap;
    }

    /**
     * The position is taken as size-1 after the add, so the first row added gets index 0. E.g.
     * with two items already present, the separator gets index 2.
     */
    public void addSeparatorItem(boolean isSeperator, String title,boolean isAppearingEditImage,CategoryTable currentCategoryTable) {
        mData.add(new Section(isSeperator, title, isAppearingEditImage, currentCategoryTable));
        // save separator position
        mSeparatorsSet.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Separator membership comes only from mSeparatorsSet, so every other position, including
     * those added via addItem with isSeperator true, is TYPE_ITEM.
     */
    public int getItemViewType(int position) {
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group's table must be a key in categoryChildHashMap. A missing key returns null, and
        // calling size() on it throws. A group with no children needs an empty list.
        return categoryChildHashMap.get(mData.get(groupPosition).currentCategoryTable).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's CategoryTable, which is null for a section that was added without
        // one.
        return mData.get(groupPosition).currentCategoryTable;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // refId doubles as the group id; with hasStableIds false, the list does not rely on these
        // ids across data changes.
        return mData.get(groupPosition).currentCategoryTable.refId;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        View v;
        // group rows are always inflated fresh, since item and separator rows use different layouts
        switch(getItemViewType(listPosition)){

            case TYPE_ITEM:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_category, viewGroup, false);
                break;
            case TYPE_SEPARATOR:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_category_section, viewGroup, false);
                break;
            default:

                v = convertView;
                break;

        }

        // A second switch over the same type fills the view chosen above. A TYPE_ITEM row needs
        // the three category row ids, and a TYPE_SEPARATOR row needs the section title and edit
        // button ids.
        switch (getItemViewType(listPosition))
        {

            case TYPE_ITEM:
                final ImageView iconCategoryImageView = (ImageView) v
                        .findViewById(R.id.iconCategoryPhotoView);
                final TextView nameCategoryTextView = (TextView) v
                        .findViewById(R.id.nameCategoryTextView);
                final ImageView arrowCategoryImageView = (ImageView) v
                        .findViewById(R.id.arrowCategoryPhotoView);

                nameCategoryTextView.setText(mData.get(listPosition).currentCategoryTable.name);

                // isColoring picks the static background drawable; otherwise the regular category
                // background is used. It is set on each bind, so the choice is made fresh every
                // time.
                if(mData.get(listPosition).currentCategoryTable.isColoring){

                    v.setBackgroundResource(R.drawable.drawable_background_category_static);
                }else {
                    v.setBackgroundResource(R.drawable.drawable_background_category);
                }

                // refId is a long narrowed to int, so only its low 32 bits are compared against
                // these values. Zero and the listed negatives map to bundled drawables; any other
                // value uses the table's icon.
                switch((int)mData.get(listPosition).currentCategoryTable.refId){

                    case -7:

                        arrowCategoryImageView.setVisibility(View.GONE);
                        Picasso.with(mContext)
                                .load(R.drawable.ic_menu_blogs)
                                .into(iconCategoryImageView);

                        break;
                    case -8:

                        arrowCategoryImageView.setVisibility(View.GONE);
                        Picasso.with(mContext)
                                .load(R.drawable.ic_menu_competitions)
                                .into(iconCategoryImageView);

                        break;
                    case -6:
                        arrowCategoryImageView.setVisibility(View.GONE);

                        Picasso.with(mContext)
                                .load(R.drawable.ic_menu_tv_program)
                                .into(iconCategoryImageView);


                        break;
                    case -5:
                        arrowCategoryImageView.setVisibility(View.GONE);

                        Picasso.with(mContext)
                                .load(R.drawable.ic_menu_protoselida)
                                .into(iconCategoryImageView);

                        break;
                    case -4:
                        arrowCategoryImageView.setVisibility(View.GONE);

                        Picasso.with(mContext)
                                .load(R.drawable.ic_menu_match_center)
                                .into(iconCategoryImageView);

                        break;
                    case -3:
                        arrowCategoryImageView.setVisibility(View.GONE);

                        Picasso.with(mContext)
                                .load(R.drawable.ic_menu_ekpompes)
                                .into(iconCategoryImageView);


                        break;
                    // -2 is the only group that shows the arrow, switching between the up and down
                    // drawables as the group expands or collapses; all other group cases hide it.
                    case -2:
                        arrowCategoryImageView.setVisibility(View.VISIBLE);
                        if (isExpanded)
                        {
                            Picasso.with(mContext)
                                    .load(R.drawable.ic_arrow_up)
                                    .into(arrowCategoryImageView);
                        }
                        else
                        {
                            Picasso.with(mContext)
                                    .load(R.drawable.ic_arrow_down)
                                    .into(arrowCategoryImageView);
                        }
                        Picasso.with(mContext)
                                .load(R.drawable.ic_menu_on_demand)
                                .into(iconCategoryImageView);


                        break;
                    case 0:
                        Picasso.with(mContext)
                                .load(R.drawable.ic_menu_home)
                                .into(iconCategoryImageView);

                        arrowCategoryImageView.setVisibility(View.GONE);

                        break;
                    // refIds not listed here come from data, so the icon field drives the image.
                    // icon must be non-null, since equals is called on it, and an empty string
                    // selects ic_default.
                    default:
                        arrowCategoryImageView.setVisibility(View.GONE);


                        if(!mData.get(listPosition).currentCategoryTable.icon.equals("")) {


                            // Density is bucketed by range: at least 4.0 gives 96 px, [3.0, 4.0)
                            // gives 72, [2.0, 3.0) gives 52, [1.5, 2.0) gives 36, and anything
                            // lower gives 26. E.g. 3.5 resizes to 72x72 and 1.0 to 26x26.
                            if (densityDevice >= 4.0) {

                                Picasso.with(mContext)
                                        .load(mData.get(listPosition).currentCategoryTable.icon)
                                        .resize(96, 96)
                                        .into(iconCategoryImageView);

                            } else if (densityDevice >= 3.0 && densityDevice < 4.0) {

                                Picasso.with(mContext)
                                        .load(mData.get(listPosition).currentCategoryTable.icon)
                                        .resize(72, 72)
                                        .into(iconCategoryImageView);

                            } else if (densityDevice >= 2.0 && densityDevice < 3.0) {

                                Picasso.with(mContext)
                                        .load(mData.get(listPosition).currentCategoryTable.icon)
                                        .resize(52, 52)
                                        .into(iconCategoryImageView);

                            } else if (densityDevice >= 1.5 && densityDevice < 2.0) {

                                Picasso.with(mContext)
                                        .load(mData.get(listPosition).currentCategoryTable.icon)
                                        .resize(36, 36)
                                        .into(iconCategoryImageView);

                            } else {

                                Picasso.with(mContext)
                                        .load(mData.get(listPosition).currentCategoryTable.icon)
                                        .resize(26, 26)
                                        .into(iconCategoryImageView);

                            }

                        }else{
                            // The ic_default fallback uses the same density buckets and sizes as
                            // the URL branch above, so rows without an icon keep the same
                            // dimensions.
                            if (densityDevice >= 4.0) {

                                Picasso.with(mContext)
                                        .load(R.drawable.ic_default)
                                        .resize(96, 96)
                                        .into(iconCategoryImageView);

                            } else if (densityDevice >= 3.0 && densityDevice < 4.0) {

                                Picasso.with(mContext)
                                        .load(R.drawable.ic_default)
                                        .resize(72, 72)
                                        .into(iconCategoryImageView);

                            } else if (densityDevice >= 2.0 && densityDevice < 3.0) {

                                Picasso.with(mContext)
                                        .load(R.drawable.ic_default)
                                        .resize(52, 52)
                                        .into(iconCategoryImageView);

                            } else if (densityDevice >= 1.5 && densityDevice < 2.0) {

                                Picasso.with(mContext)
                                        .load(R.drawable.ic_default)
                                        .resize(36, 36)
                                        .into(iconCategoryImageView);

                            } else {

                                Picasso.with(mContext)
                                        .load(R.drawable.ic_default)
                                        .resize(26, 26)
                                        .into(iconCategoryImageView);

                            }

                        }

                        break;

                }

                break;

            case TYPE_SEPARATOR:

                // A separator row only needs a title and an optional edit button; the category row
                // views are not looked up here.
                TextView categoriesSectionTextView = (TextView) v
                        .findViewById(R.id.categoriesSectionSection);

                ImageButton editCategoriesImageButton = (ImageButton) v.findViewById(R.id.editCategoriesImageButton);

                // Visibility is set on both branches so that a view's button state never depends
                // on the Section it showed before.
                if(mData.get(listPosition).isAppearingEditImage) {
                    editCategoriesImageButton.setVisibility(View.VISIBLE);
                }else{
                    editCategoriesImageButton.setVisibility(View.GONE);
                }

                categoriesSectionTextView.setText(mData.get(listPosition).getTitle());

                // A fresh listener is attached on every bind. It captures nothing from the
                // Section, so every visible edit button does the same thing.
                editCategoriesImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent i = new Intent(mContext,ProfileActivity.class);

                        Bundle args = new Bundle();

                        // The key is read from a string resource and set to true. ProfileActivity
                        // is expected to read the same key from its extras.
                        args.putBoolean(mContext.getResources().getString(R.string.profile_mode),true);

                        i.putExtras(args);

                        // The launch goes through mActivity rather than mContext, so the result
                        // with request code 5 is delivered to that activity's onActivityResult.
                        mActivity.startActivityForResult(i, 5);

                    }
                });


                break;

        }

        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        View v;
        // Unlike group rows, every child row uses row_category, so a recycled convertView can be
        // rebound directly.
        if(convertView==null){
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_category, viewGroup, false);
        }else{
            v = convertView;
        }

        final ImageView iconCategoryImageView = (ImageView) v
                .findViewById(R.id.iconCategoryPhotoView);
        final TextView nameCategoryTextView = (TextView) v
                .findViewById(R.id.nameCategoryTextView);
        final ImageView arrowCategoryImageView = (ImageView) v
                .findViewById(R.id.arrowCategoryPhotoView);

        // Child rows never show the expand arrow, so it is hidden on every bind, including
        // recycled views that had it shown.
        arrowCategoryImageView.setVisibility(View.GONE);

        // The child is the entry at childPosition in the list mapped from this group's table; the
        // same lookup is repeated below for refId and icon.
        nameCategoryTextView.setText(categoryChildHashMap.get(mData.get(groupPosition).currentCategoryTable).get(childPosition).name);
            // Every child gets the static child background regardless of its isColoring, which
            // only affects group rows.
            v.setBackgroundResource(R.drawable.drawable_background_category_static_child);

        // Like group rows, children narrow refId to int and map zero and the listed negatives to
        // bundled drawables. The arrow was already hidden above, so no case touches it.
        switch((int)categoryChildHashMap.get(mData.get(groupPosition).currentCategoryTable).get(childPosition).refId){

            case -7:

                Picasso.with(mContext)
                        .load(R.drawable.ic_menu_blogs)
                        .into(iconCategoryImageView);

                break;
            case -8:

                Picasso.with(mContext)
                        .load(R.drawable.ic_menu_blogs)
                        .into(iconCategoryImageView);

                break;
            case -6:

                Picasso.with(mContext)
                        .load(R.drawable.ic_menu_tv_program)
                        .into(iconCategoryImageView);


                break;
            case -5:

                Picasso.with(mContext)
                        .load(R.drawable.ic_menu_protoselida)
                        .into(iconCategoryImageView);

                break;
            case -4:

                Picasso.with(mContext)
                        .load(R.drawable.ic_menu_match_center)
                        .into(iconCategoryImageView);

                break;
            case -3:

                Picasso.with(mContext)
                        .load(R.drawable.ic_menu_ekpompes)
                        .into(iconCategoryImageView);


                break;
            case -2:

                Picasso.with(mContext)
                        .load(R.drawable.ic_menu_on_demand)
                        .into(iconCategoryImageView);

                    break;
            case 0:
                Picasso.with(mContext)
                        .load(R.drawable.ic_menu_home)
                        .into(iconCategoryImageView);

                break;
            // Data-driven children follow the group rule, where an empty icon string selects
            // ic_default and a null icon throws on equals. Only the 2.0 bucket differs, at 48 px.
            default:

                if(!categoryChildHashMap.get(mData.get(groupPosition).currentCategoryTable).get(childPosition).icon.equals("")) {
                    // Child rows bucket density by range like group rows, so a density like 2.625
                    // falls into the 2.0 bucket, but child rows use 48 px there instead of 52 px.
                    if (densityDevice >= 4.0) {

                        Picasso.with(mContext)
                                .load(categoryChildHashMap.get(mData.get(groupPosition).currentCategoryTable).get(childPosition).icon)
                                .resize(96, 96)
                                .into(iconCategoryImageView);

                    } else if (densityDevice >= 3.0 && densityDevice < 4.0) {

                        Picasso.with(mContext)
                                .load(categoryChildHashMap.get(mData.get(groupPosition).currentCategoryTable).get(childPosition).icon)
                                .resize(72, 72)
                                .into(iconCategoryImageView);

                    } else if (densityDevice >= 2.0 && densityDevice < 3.0) {

                        Picasso.with(mContext)
                                .load(categoryChildHashMap.get(mData.get(groupPosition).currentCategoryTable).get(childPosition).icon)
                                .resize(48, 48)
                                .into(iconCategoryImageView);

                    } else if (densityDevice >= 1.5 && densityDevice < 2.0) {

                        Picasso.with(mContext)
                                .load(categoryChildHashMap.get(mData.get(groupPosition).currentCategoryTable).get(childPosition).icon)
                                .resize(36, 36)
                                .into(iconCategoryImageView);

                    } else {

                        Picasso.with(mContext)
                                .load(categoryChildHashMap.get(mData.get(groupPosition).currentCategoryTable).get(childPosition).icon)
                                .resize(26, 26)
                                .into(iconCategoryImageView);

                    }

                }else{
                    // Fallback sizes mirror the URL branch above, including 48 px in the [2.0,
                    // 3.0) bucket.
                    if (densityDevice >= 4.0) {

                        Picasso.with(mContext)
                                .load(R.drawable.ic_default)
                                .resize(96, 96)
                                .into(iconCategoryImageView);

                    } else if (densityDevice >= 3.0 && densityDevice < 4.0) {

                        Picasso.with(mContext)
                                .load(R.drawable.ic_default)
                                .resize(72, 72)
                                .into(iconCategoryImageView);

                    } else if (densityDevice >= 2.0 && densityDevice < 3.0) {

                        Picasso.with(mContext)
                                .load(R.drawable.ic_default)
                                .resize(48, 48)
                                .into(iconCategoryImageView);

                    } else if (densityDevice >= 1.5 && densityDevice < 2.0) {

                        Picasso.with(mContext)
                                .load(R.drawable.ic_default)
                                .resize(36, 36)
                                .into(iconCategoryImageView);

                    } else {

                        Picasso.with(mContext)
                                .load(R.drawable.ic_default)
                                .resize(26, 26)
                                .into(iconCategoryImageView);

                    }

                }

                break;

        }

        return v;


    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The position within the group serves as the id, so ids repeat across groups and change
        // when a child list is reordered.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Declares that ids do not persist across data changes, which matches refId and
        // childPosition being used as ids above.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts clicks, so the list can dispatch child click events for all of
        // them.
        return true;
    }

    /**
     * One group entry. title is shown only by separator rows, isAppearingEditImage controls the
     * edit button on separators, and currentCategoryTable drives item rows and the child lookup.
     */
    public static class Section {
        public boolean isSeperator;
        public CharSequence title;
        public boolean isAppearingEditImage;
        public CategoryTable currentCategoryTable;

        public Section(boolean isSeperator, CharSequence title,boolean isAppearingEditImage,CategoryTable currentCategoryTable) {
            this.title = title;
            this.isSeperator = isSeperator;
            this.isAppearingEditImage = isAppearingEditImage;
            this.currentCategoryTable = currentCategoryTable;
        }

        public CharSequence getTitle() {
            return title;
        }
    }
}
