package www.chenhua.com.cn.scienceplatformservice.model.home;

/** A news item. */
public class News {
}
