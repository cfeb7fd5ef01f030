/*
 * Models one page of comments on a service: success, error code and message, then a data object
 * with the page total and the comments. Each comment holds the author's logo and nickname, a time,
 * the text and a list of images. Each image is its own object with one url field, so the JSON
 * array is of objects rather than bare strings. Callers check success, page with getTotalPage()
 * and read getDataList().
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean;

import java.util.List;

/** A page of comments on a service. */
public class CommentDetailsBean {

    private boolean success;
    /**
     * Stays 0 when missing, so test success rather than this.
     */
    private int errCode;
    private String message;
    /**
     * Null when the reply has no data, so guard it before reading the page.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 0 when absent, so a loop such as page < totalPage does nothing. With totalPage 4, a
         * counter from 1 loads pages 1 to 3 unless it uses <=.
         */
        private int totalPage;
        /**
         * Null or empty when there are no comments, so callers should treat both as an empty page.
         */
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
         * One comment as shown in the list; it has no replies field, unlike ServiceCommentBean's
         * DataListBean.
         */
        public static class DataListBean {

            private String logo;
            private String nickname;
            /**
             * Kept as the raw string; this class does no date parsing.
             */
            private String createTime;
            private String commentContent;
            /**
             * Null or empty when a comment has no pictures, so an image grid must check before
             * reading the size.
             */
            private List<ImagesBean> images;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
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
             * A wrapper holding one url per image, matching array entries of the form {"imageUrl":
             * ...}. It is a separate class from ServiceCommentBean's ImagesBean, so lists of the
             * two cannot be mixed.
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
