/*
 * Describes comments on a service with replies. The only fields are in the innermost DataListBean,
 * reached as ServiceCommentBean.DataBean.DataListBean, which holds the author's logo and nickname,
 * a time, the text, and lists of images and replies. Each image and reply is a one-field object,
 * so the JSON arrays hold objects rather than bare strings.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean;

import java.util.List;

/** Comments on a service, with their replies. */
public class ServiceCommentBean {

    public static class DataBean {

        /**
         * Like CommentDetailsBean's DataListBean plus a replys list, but a separate class, so the
         * two cannot be assigned to each other.
         */
        public static class DataListBean {

            private String logo;
            private String nickname;
            private String createTime;
            private String commentContent;
            /**
             * Null or empty when there are no pictures, so check it before reading the size.
             */
            private List<ImagesBean> images;
            /**
             * Null or empty for a comment with no replies; callers must check it before looping.
             */
            private List<ReplysBean> replys;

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

            public List<ReplysBean> getReplys() {
                return replys;
            }

            public void setReplys(List<ReplysBean> replys) {
                this.replys = replys;
            }

            /**
             * Same shape as CommentDetailsBean's ImagesBean but a different class, so a List of
             * one is not a List of the other.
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

            /**
             * Keeps only the reply text, with no author or time, so a reply cannot be shown with
             * its own name here.
             */
            public static class ReplysBean {

                private String replyContent;

                public String getReplyContent() {
                    return replyContent;
                }

                public void setReplyContent(String replyContent) {
                    this.replyContent = replyContent;
                }
            }
        }
    }
}
