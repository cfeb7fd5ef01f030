/*
 * Holds a page of comments. Unlike the other reply types here, it has no success flag, error code
 * or message, only a DataBean with a page count and the item list. Each item names the service it
 * belongs to and holds the author nickname, a creation time, the text and a list of ImagesBean
 * entries, each with one URL string. Nothing is parsed or computed.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.userbean;

import java.util.List;

/** A page of the user's comments. */
public class CommentBean {

    /**
     * The only field at this level, so no status can be read from this type; it is null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Reads 0 when unset.
         */
        private int totalPage;
        private List<DataListBean> dataList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * Unlike the comment entries in ServiceDetailsBean, it carries its own service id, name
         * and logo, and its id field is the service id rather than a comment id.
         */
        public static class DataListBean {

            private String serviceId;
            private String serviceName;
            /**
             * Named serviceLogo here, whereas the details comment type uses logo.
             */
            private String serviceLogo;
            private String nickname;
            private String createTime;
            private String commentContent;
            /**
             * Null until set, and an empty list and an absent one stay distinct.
             */
            private List<ImagesBean> images;

            public String getServiceId() {
                return serviceId;
            }

            public void setServiceId(String serviceId) {
                this.serviceId = serviceId;
            }

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public String getServiceLogo() {
                return serviceLogo;
            }

            public void setServiceLogo(String serviceLogo) {
                this.serviceLogo = serviceLogo;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public void setImages(List<ImagesBean> images) {
                this.images = images;
            }

            /**
             * Declared inside DataListBean, so it is a separate type from ImageBean in
             * ServiceDetailsBean, even though both hold one imageUrl.
             */
            public static class ImagesBean {

                private String imageUrl;

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }
            }
        }
    }
}
