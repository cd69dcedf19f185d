/*
 * Keeps a local ActiveAndroid table of blogger categories in step with a parsed web list, and
 * turns stored rows back into Blogger objects. syncBloggers starts a BloggerAsyncTask. In the
 * background, the task upserts every parsed Blogger by artCatID inside one transaction, then
 * deletes local rows whose artCatID the web list no longer holds. Afterwards it calls the callback
 * on the UI thread. The static helpers query the table, build display lists with a leading
 * synthetic entry, and hold an in-memory filter flag shared across the process.
 */
package nova.sports.database.blogger;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import nova.sports.R;
import nova.sports.callbacks.blogger.OnBloggerCallback;
import nova.sports.network.parser.blogger.Blogger;
import nova.sports.network.parser.blogger.BloggerParser;

public class BloggerTable extends Model {
	/**
	 * Not a column and not persisted; it is a static field, so it starts false in each new process
	 * and is shared by every caller of the two filter accessors at the bottom.
	 */
	public static boolean isEnabledByFilter;
	
	/**
	 * Lookup and delete key: getSelectedBlogger and deleteCurrentBloggerTable match rows on this
	 * column, passing the id as a String bind argument.
	 */
	@Column(name = "artCatID")
	public long artCatID;

	@Column(name = "artCatLangID")
	public String artCatLangID;

	@Column(name = "artCatSiteID")
	public String artCatSiteID;

	@Column(name = "artCatParentID")
	public String artCatParentID;

	@Column(name = "artCatName")
	public String artCatName;

	@Column(name = "artCatFriendlyUrl")
	public String artCatFriendlyUrl;

	@Column(name = "artCatLevel")
	public String artCatLevel;

	@Column(name = "artCatHierarchy")
	public String artCatHierarchy;

	@Column(name = "artCatTemplateID")
	public String artCatTemplateID;

	@Column(name = "artCatAllowArticles")
	public String artCatAllowArticles;

	@Column(name = "pTitle")
	public String pTitle;

	@Column(name = "pId")
	public String pId;

	@Column(name = "editorID")
	public String editorID;

	@Column(name = "editorPhoto")
	public String editorPhoto;
	
	/**
	 * New rows start at 0, and getBloggerEnabled selects rows holding 0; a sync never changes this
	 * value on a row that already exists.
	 */
	@Column(name = "isEnabled")
	public int isEnabled;

	/**
	 * ActiveAndroid needs a public no-argument constructor to build instances when it loads query
	 * results.
	 */
	public BloggerTable() {
		super();
	}

	// Stores the parsed bloggers in the background, then notifies the callback
	public static void syncBloggers(BloggerParser bloggerParser,
			OnBloggerCallback onBloggerCallback) {
		BloggerAsyncTask bloggerAsyncTask = new BloggerAsyncTask(bloggerParser,
				onBloggerCallback);
		// The empty string argument is ignored by doInBackground; a fresh task is created on each
		// call because an AsyncTask instance can be executed only once.
		bloggerAsyncTask.execute("");
	}

	public static class BloggerAsyncTask extends
			AsyncTask<String, String, String> {
		BloggerParser bloggerParser;
		OnBloggerCallback onBloggerCallback;

		public BloggerAsyncTask(BloggerParser bloggerParser,
				OnBloggerCallback onBloggerCallback) {
			this.bloggerParser = bloggerParser;
			this.onBloggerCallback = onBloggerCallback;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			BloggerTable bloggerTable;
			// All saves share one transaction; if anything throws before setTransactionSuccessful,
			// endTransaction in the finally block rolls the whole batch back.
			ActiveAndroid.beginTransaction();
			try {
				for (int i = 0; i < bloggerParser.getBloggerList().size(); i++) {
					// Reusing the stored row makes save() update it in place instead of inserting
					// a second row with the same artCatID.
					bloggerTable = getSelectedBlogger(bloggerParser.getBloggerList().get(i).getArtCatID());
					if (bloggerTable == null) {
						bloggerTable = new BloggerTable();
						// A blogger seen for the first time gets 0, which makes it part of the
						// getBloggerEnabled result.
						bloggerTable.isEnabled=0;
					}
					else {
						// An existing row keeps the isEnabled value it already had, so a stored
						// choice survives each sync.
						bloggerTable.isEnabled=bloggerTable.isEnabled;
					}
					
					bloggerTable.artCatID = bloggerParser.getBloggerList()
							.get(i).getArtCatID();

					// Null fields from the parser are stored as empty strings, so these columns
					// read back as non-null after a sync.
					if (bloggerParser.getBloggerList().get(i).getArtCatLangID() != null)
						bloggerTable.artCatLangID = bloggerParser
								.getBloggerList().get(i).getArtCatLangID();
					else
						bloggerTable.artCatLangID = "";

					if (bloggerParser.getBloggerList().get(i).getArtCatSiteID() != null)
						bloggerTable.artCatSiteID = bloggerParser
								.getBloggerList().get(i).getArtCatSiteID();
					else
						bloggerTable.artCatSiteID = "";

					if (bloggerParser.getBloggerList().get(i)
							.getArtCatParentID() != null)
						bloggerTable.artCatParentID = bloggerParser
								.getBloggerList().get(i).getArtCatParentID();
					else
						bloggerTable.artCatParentID = "";

					if (bloggerParser.getBloggerList().get(i).getArtCatName() != null)
						bloggerTable.artCatName = bloggerParser.getBloggerList()
								.get(i).getArtCatName();
					else
						bloggerTable.artCatName = "";

					if (bloggerParser.getBloggerList().get(i).getArtCatFriendlyUrl() != null)
						bloggerTable.artCatFriendlyUrl = bloggerParser
								.getBloggerList().get(i)
								.getArtCatFriendlyUrl();
					else
						bloggerTable.artCatFriendlyUrl = "";

					if (bloggerParser.getBloggerList().get(i).getArtCatLevel() != null)
						bloggerTable.artCatLevel = bloggerParser
								.getBloggerList().get(i).getArtCatLevel();
					else
						bloggerTable.artCatLevel = "";

					if (bloggerParser.getBloggerList().get(i)
							.getArtCatHierarchy() != null)
						bloggerTable.artCatHierarchy = bloggerParser
								.getBloggerList().get(i).getArtCatHierarchy();
					else
						bloggerTable.artCatHierarchy = "";

					if (bloggerParser.getBloggerList().get(i)
							.getArtCatTemplateID() != null)
						bloggerTable.artCatTemplateID = bloggerParser
								.getBloggerList().get(i).getArtCatTemplateID();
					else
						bloggerTable.artCatTemplateID = "";

					if (bloggerParser.getBloggerList().get(i)
							.getArtCatAllowArticles() != null)
						bloggerTable.artCatAllowArticles = bloggerParser
								.getBloggerList().get(i)
								.getArtCatAllowArticles();
					else
						bloggerTable.artCatAllowArticles = "";

					if (bloggerParser.getBloggerList().get(i).getpTitle() != null)
						bloggerTable.pTitle = bloggerParser.getBloggerList()
								.get(i).getpTitle();
					else
						bloggerTable.pTitle = "";

					if (bloggerParser.getBloggerList().get(i).getpId() != null)
						bloggerTable.pId = bloggerParser.getBloggerList().get(i)
								.getpId();
					else
						bloggerTable.pId = "";

					if (bloggerParser.getBloggerList().get(i).getEditorID() != null)
						bloggerTable.editorID = bloggerParser.getBloggerList()
								.get(i).getEditorID();
					else
						bloggerTable.editorID = "";

					if (bloggerParser.getBloggerList().get(i).getEditorPhoto() != null)
						bloggerTable.editorPhoto = bloggerParser
								.getBloggerList().get(i).getEditorPhoto();
					else
						bloggerTable.editorPhoto = "";

					// Inserts when the row was newly created above; otherwise it updates the row
					// found by getSelectedBlogger.
					bloggerTable.save();
				}

				ActiveAndroid.setTransactionSuccessful();
			} finally {
				ActiveAndroid.endTransaction();
			}
			
			// Remove local bloggers that are no longer delivered by the web
			List<Long> bloggerIdsByWeb = getBloggerIdsByWeb(bloggerParser.getBloggerList());
			// Read after the transaction commits, so this list also holds the rows just inserted;
			// those always match a web id and are kept.
			List<Long> bloggerIdsByLocally = getBloggerIdsByLocally(getBlogger());
			boolean isExists;
			// Nested scan costing local×web comparisons. For example, local ids {5, 7, 9} against
			// web ids {5, 9} delete only 7. compareTo compares the Long values, whereas == would
			// compare the boxed references.
			for(int i=0;i<bloggerIdsByLocally.size();i++){
				isExists=false;
				for(int j=0;j<bloggerIdsByWeb.size();j++){
					if(bloggerIdsByLocally.get(i).compareTo(bloggerIdsByWeb.get(j))==0){
						isExists=true;
						break;
					}
				}
				
				// Each delete runs as its own statement outside the transaction above.
				if(!isExists)deleteCurrentBloggerTable(bloggerIdsByLocally.get(i));
			}
			
			// The result is unused; onPostExecute does not read it.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Runs on the UI thread only after both the upsert and the pruning have finished.
			onBloggerCallback.onBloggerSuccessCallback();
		}
	}
	
	/**
	 * Removes every row whose artCatID matches, not just the first one.
	 */
	public static void deleteCurrentBloggerTable(long artCatID) {
		new Delete().from(BloggerTable.class)
				.where("artCatID = ?", String.valueOf(artCatID))
				.execute();
	}
	
	/**
	 * executeSingle gives null when no row matches, which the sync relies on to decide whether to
	 * create a new row.
	 */
	public static BloggerTable getSelectedBlogger(long artCatID) {
		return new Select().from(BloggerTable.class)
				.where("artCatID = ?", String.valueOf(artCatID)).executeSingle();
	}

	public static List<BloggerTable> getBlogger() {
		return new Select().from(BloggerTable.class).execute();
	}
	
	/**
	 * Includes every row inserted by a sync, because new rows start with isEnabled 0.
	 */
	public static List<BloggerTable>getBloggerEnabled(){
		return new Select().from(BloggerTable.class).where("isEnabled = 0").execute();
	}
	
	/**
	 * Keeps the order of the input list; each id is boxed into a Long so it can be compared with
	 * the local ids.
	 */
	public static  List<Long> getBloggerIdsByWeb(List<Blogger> bloggers){
		List<Long> ids=new ArrayList<Long>();
		for(int i=0;i<bloggers.size();i++)
			ids.add(Long.valueOf(bloggers.get(i).getArtCatID()));
		
		return ids;
	}
		
	
	public static List<Long> getBloggerIdsByLocally(List<BloggerTable> bloggerTables){
		List<Long>ids=new ArrayList<Long>();
		for(int i=0;i<bloggerTables.size();i++)
			
			ids.add(bloggerTables.get(i).artCatID);

		return ids;
	}
	
	/**
	 * True only when at least one stored row has isEnabled 0; an empty table gives false.
	 */
	public static boolean hasBloggerFiltering(){
		if(getBlogger()==null)return false;
		return getBloggerEnabled().size()!=0 ? true : false;
	}
	
	/**
	 * Appends to the caller's list and returns that same list. It first adds a synthetic entry
	 * built from the zero and all string resources, then one Blogger per row in the given order.
	 * The zero resource must parse as an int, or parseInt throws NumberFormatException.
	 */
	public static List<Blogger> getBloggerList(Context context,List<Blogger> bloggers,List<BloggerTable> bloggerTables){
		Blogger blogger=new Blogger();
		blogger.setArtCatID(Integer.parseInt(context.getResources().getString(R.string.zero_category_blogger)));
		blogger.setArtCatLangID(context.getResources().getString(R.string.zero_category_blogger));
		blogger.setArtCatSiteID(context.getResources().getString(R.string.zero_category_blogger));
		blogger.setArtCatParentID(context.getResources().getString(R.string.zero_category_blogger));
		blogger.setArtCatName(context.getResources().getString(R.string.all_category_blogger));
		blogger.setArtCatFriendlyUrl(context.getResources().getString(R.string.all_category_blogger));
		blogger.setArtCatHierarchy(context.getResources().getString(R.string.zero_category_blogger));
		blogger.setArtCatTemplateID(context.getResources().getString(R.string.zero_category_blogger));
		blogger.setArtCatAllowArticles(context.getResources().getString(R.string.zero_category_blogger));
		blogger.setpTitle(context.getResources().getString(R.string.all_category_blogger));
		blogger.setpId(context.getResources().getString(R.string.zero_category_blogger));
		blogger.setEditorID(context.getResources().getString(R.string.zero_category_blogger));
		blogger.setEditorPhoto(context.getResources().getString(R.string.all_category_blogger));
		bloggers.add(blogger);
		// Each stored row is copied field by field into a new Blogger, so the caller gets objects
		// detached from the database rows.
		for(int i=0;i<bloggerTables.size();i++){
			blogger=new Blogger();
			blogger.setArtCatID(bloggerTables.get(i).artCatID);
			blogger.setArtCatLangID(bloggerTables.get(i).artCatLangID);
			blogger.setArtCatSiteID(bloggerTables.get(i).artCatSiteID);
			blogger.setArtCatParentID(bloggerTables.get(i).artCatParentID);
			blogger.setArtCatName(bloggerTables.get(i).artCatName);
			blogger.setArtCatFriendlyUrl(bloggerTables.get(i).artCatFriendlyUrl);
			blogger.setArtCatHierarchy(bloggerTables.get(i).artCatHierarchy);
			blogger.setArtCatTemplateID(bloggerTables.get(i).artCatTemplateID);
			blogger.setArtCatAllowArticles(bloggerTables.get(i).artCatAllowArticles);
			blogger.setpTitle(bloggerTables.get(i).pTitle);
			blogger.setpId(bloggerTables.get(i).pId);
			blogger.setEditorID(bloggerTables.get(i).editorID);
			blogger.setEditorPhoto(bloggerTables.get(i).editorPhoto);
			bloggers.add(blogger);
		}
		
		return bloggers;
	}
	
	/**
	 * Names come out in the same order as bloggers, so index i in a picker maps back to
	 * bloggers.get(i). When the list comes from getBloggerList, index 0 is the synthetic entry.
	 */
	public static List<String> getBloggerNameList(List<Blogger> bloggers){
		List<String> bloggerNames=new ArrayList<String>();
		for(int i=0;i<bloggers.size();i++){
			bloggerNames.add(bloggers.get(i).getArtCatName());
		}
		return bloggerNames;
	}
	
	/**
	 * Changes only the static flag, which is not stored in the table and is lost when the process
	 * ends.
	 */
	public static void setFilteringBySpecificBlogger(boolean isEnabledByFilter){
		 BloggerTable.isEnabledByFilter=isEnabledByFilter;
	}
	
	public static boolean hasBloggerByFiteringSpecificBlogger(){
		return isEnabledByFilter;
	}
}
