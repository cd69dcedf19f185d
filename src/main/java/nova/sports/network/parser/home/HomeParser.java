package nova.sports.network.parser.home;

import java.util.List;

import nova.sports.network.parser.home.blog.Blog;
import nova.sports.network.parser.home.news.News;
import nova.sports.network.parser.home.video.Video;

/**
 * Holder of the home feeds (news, top news, blog leads, videos), bound by field name; a list
 * stays null when its key is absent.
 */
public class HomeParser {

    private List<News> news;
    private List<News> topNews;
    private List<Blog> leadsBlogNews;
    private List<Video> video;

    public List<News> getNews() {
        return news;
    }

    public List<News> getTopNews() {
        return topNews;
    }

    public List<Blog> getLeadsBlogNews() {
        return leadsBlogNews;
    }

    public List<Video> getVideo() {
        return video;
    }
}
