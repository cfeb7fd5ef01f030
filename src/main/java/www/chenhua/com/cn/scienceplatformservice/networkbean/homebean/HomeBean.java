/*
 * Models the home page reply as one data object holding four lists: banners, recommended items,
 * headlines and hot services. Each list has its own nested type, so callers go through getData()
 * and then the list they need. There is no success flag, so a null data object or a null list is
 * the only sign that a part is missing. Every nested type holds plain strings apart from the
 * price, a double.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.homebean;

import java.util.ArrayList;
import java.util.List;

/** Home page: banners, recommended news, headlines and hot services. */
public class HomeBean {

    /**
     * The only top-level field; null if the reply lacks data, which callers must check before
     * reading any list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<BannerBean> banner;
        private List<RecommendBean> recommend;
        /**
         * Declared as ArrayList rather than List, so its getter and setter take that exact class.
         * Code that has only a List must copy it into an ArrayList before calling setTopLine.
         */
        private ArrayList<TopLineBean> topLine;
        private List<HotServiceBean> hotService;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        public ArrayList<TopLineBean> getTopLine() {
            return topLine;
        }

        public void setTopLine(ArrayList<TopLineBean> topLine) {
            this.topLine = topLine;
        }

        public List<HotServiceBean> getHotService() {
            return hotService;
        }

        public void setHotService(List<HotServiceBean> hotService) {
            this.hotService = hotService;
        }

        /**
         * One banner: an image, a link and a title, each a plain string.
         */
        public static class BannerBean {

            private String logo;
            /**
             * The target string is kept as received; this class does not open or check it.
             */
            private String url;
            private String title;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * A recommended item reduced to an id and a title. The id is a string, as in the other
         * nested types here.
         */
        public static class RecommendBean {

            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One headline item, with the same five fields as HomeThreeBean's DataListBean except that
         * there is no is_check flag.
         */
        public static class TopLineBean {

            private String id;
            private String type;
            private String title;
            /**
             * A ready-made string, not a number or date, so the client does no time arithmetic on
             * it.
             */
            private String timeDiff;
            /**
             * Free text naming where the item came from; it is shown as received.
             */
            private String source;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTimeDiff() {
                return timeDiff;
            }

            public void setTimeDiff(String timeDiff) {
                this.timeDiff = timeDiff;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }
        }

        /**
         * One hot service card with an id, type, logo, price and name.
         */
        public static class HotServiceBean {

            private String id;
            private String type;
            private String logo;
            /**
             * A double, so totals built from many prices pick up binary rounding; for example,
             * 19.9 times 3 gives 59.699999999999996.
             */
            private double price;
            /**
             * Display name as a plain string; null if the reply leaves it out.
             */
            private String serviceName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }
        }
    }
}
