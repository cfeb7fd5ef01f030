/*
 * Holds the details reply for one service as plain mutable objects with no logic. The top level
 * carries a success flag and a DataBean, which pairs one DetailBean with a list of
 * MoreServicesBean entries. DetailBean owns nested lists of comments, classify names, discount
 * entries, introduction strings and question-and-answer pairs, and each comment may carry
 * ImageBean entries. Nothing is computed or checked. Every getter returns exactly the reference or
 * value last set, so reference fields and lists read null and numbers read zero until something
 * sets them.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean;

import java.util.List;

/** Details of a service. */
public class ServiceDetailsBean {

    /**
     * Starts false, so an instance that was never filled reads as unsuccessful.
     */
    private boolean success;
    /**
     * Null until set, so callers must check it before reading the detail, and each level below can
     * also be null.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer instance; it groups the detail with the
     * list of other services.
     */
    public static class DataBean {

        private DetailBean detail;
        /**
         * Null until set, and an empty list and an absent list stay distinct here.
         */
        private List<MoreServicesBean> moreServices;

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * Returns the stored list reference itself, so edits made by the caller change what this
         * object holds.
         */
        public List<MoreServicesBean> getMoreServices() {
            return moreServices;
        }

        /**
         * Keeps the given list without copying, so later changes by the caller show through here.
         */
        public void setMoreServices(List<MoreServicesBean> moreServices) {
            this.moreServices = moreServices;
        }

        /**
         * Declared at DataBean level, yet in the code here it is referenced only from the image
         * list of DetailBean.CommentBean; each entry holds a single URL string.
         */
        public static class ImageBean {

            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }

        /**
         * Has the same fields as the list entries in ServiceListBean, except that price is a
         * String here, while DetailBean and that list keep price as a double.
         */
        public static class MoreServicesBean {

            private String id;
            private String type;
            private String logo;
            /**
             * Text, not a number, so anything numeric must be parsed by the caller, and a null
             * stays null.
             */
            private String price;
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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }
        }

        /**
         * Main body of the details reply: the scalar fields describe the service, and the lists
         * hold entries of the inner types below.
         */
        public static class DetailBean {

            private String logo;
            private String serviceName;
            private String title;
            /**
             * Primitive, so a missing price reads 0.0 and cannot be told apart from a price of
             * zero.
             */
            private double price;
            /**
             * Kept apart from the comment list, and nothing here keeps the two in step, so the
             * count may differ from the list size.
             */
            private int commentCount;
            private List<CommentBean> comment;
            private List<ClassifyBean> classify;
            private List<DiscountServiceBean> discountService;
            /**
             * Plain strings rather than beans, with each element stored exactly as set.
             */
            private List<String> productIntroduce;
            private List<QuestionBean> question;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public List<CommentBean> getComment() {
                return comment;
            }

            public void setComment(List<CommentBean> comment) {
                this.comment = comment;
            }

            public List<ClassifyBean> getClassify() {
                return classify;
            }

            public void setClassify(List<ClassifyBean> classify) {
                this.classify = classify;
            }

            public List<DiscountServiceBean> getDiscountService() {
                return discountService;
            }

            public void setDiscountService(List<DiscountServiceBean> discountService) {
                this.discountService = discountService;
            }

            public List<String> getProductIntroduce() {
                return productIntroduce;
            }

            public void setProductIntroduce(List<String> productIntroduce) {
                this.productIntroduce = productIntroduce;
            }

            public List<QuestionBean> getQuestion() {
                return question;
            }

            public void setQuestion(List<QuestionBean> question) {
                this.question = question;
            }

            /**
             * Pairs one question with its answer; the two fields are independent and either may be
             * null.
             */
            public static class QuestionBean {

                private String question;
                private String answer;

                public String getQuestion() {
                    return question;
                }

                public void setQuestion(String question) {
                    this.question = question;
                }

                public String getAnswer() {
                    return answer;
                }

                public void setAnswer(String answer) {
                    this.answer = answer;
                }
            }

            /**
             * A separate type from the userbean CommentBean despite the shared name, so import the
             * right one when both packages are in use.
             */
            public static class CommentBean {

                private String id;
                private String nickname;
                /**
                 * Kept as text, with no parsing or format applied here.
                 */
                private String createTime;
                private String logo;
                private String commentContent;
                /**
                 * The element type is the ImageBean declared in the enclosing DataBean, reached by
                 * its simple name because it is a member of an enclosing class.
                 */
                private List<ImageBean> imageBeanList;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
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

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getCommentContent() {
                    return commentContent;
                }

                public void setCommentContent(String commentContent) {
                    this.commentContent = commentContent;
                }

                public List<ImageBean> getImageBeanList() {
                    return imageBeanList;
                }

                public void setImageBeanList(List<ImageBean> imageBeanList) {
                    this.imageBeanList = imageBeanList;
                }
            }

            /**
             * Wraps a single name string per entry.
             */
            public static class ClassifyBean {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Has the same four fields as ActivitiesBean in ShoppingListBean but is a separate
             * type, and nothing here converts between the two.
             */
            public static class DiscountServiceBean {

                private String id;
                private String activityName;
                /**
                 * Primitive int, so it reads 0 when unset.
                 */
                private int minNum;
                /**
                 * Primitive double that reads 0.0 when unset; nothing here says how it combines
                 * with a price.
                 */
                private double discount;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getActivityName() {
                    return activityName;
                }

                public void setActivityName(String activityName) {
                    this.activityName = activityName;
                }

                public int getMinNum() {
                    return minNum;
                }

                public void setMinNum(int minNum) {
                    this.minNum = minNum;
                }

                public double getDiscount() {
                    return discount;
                }

                public void setDiscount(double discount) {
                    this.discount = discount;
                }
            }
        }
    }
}
