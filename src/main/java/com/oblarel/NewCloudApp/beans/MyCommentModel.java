/*
 * Models a response of code, subCode and msg around a list of DataBean entries, each pairing a
 * comment with a reply. DataBean.comment is a CommentBeanX wrapping a CommentBean plus
 * headImgLink, and DataBean.reply is a ReplyBean wrapping a CommentBeanXX plus headImgLink; each
 * comment bean in turn holds a user bean. Reaching the text of an entry's comment takes
 * dataBean.getComment().getComment().getComment(), three calls on three classes that each have a
 * member named comment. Every class only stores values through setters and returns them through
 * getters.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

public class MyCommentModel {

    /**
     * code reads 0 if never set, so an unset code and a code of 0 look alike.
     */
    private int code;
    /**
     * subCode and msg are typed Object, keeping whatever value was assigned, including null, so
     * they must be type-checked before use.
     */
    private Object subCode;
    private Object msg;
    /**
     * Stored by reference and null until setData runs.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getSubCode() {
        return subCode;
    }

    public void setSubCode(Object subCode) {
        this.subCode = subCode;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static class for one element of data; its five boolean flags are primitives, so each reads
     * false until its setter runs.
     */
    public static class DataBean {

        private CommentBeanX comment;
        private ReplyBean reply;
        /**
         * Each is-prefixed boolean gets accessors isIsX and setIsX; under the JavaBeans pattern
         * both map to a property named like the field, for example isAuthorReply, so renaming the
         * field or the accessors alone breaks that match.
         */
        private boolean isAuthorReply;
        private boolean isDel;
        private boolean isLike;
        private boolean isCmtDel;
        private boolean isNewsDeleted;
        private String title;
        private String originalLink;

        public CommentBeanX getComment() {
            return comment;
        }

        public void setComment(CommentBeanX comment) {
            this.comment = comment;
        }

        public ReplyBean getReply() {
            return reply;
        }

        public void setReply(ReplyBean reply) {
            this.reply = reply;
        }

        public boolean isIsAuthorReply() {
            return isAuthorReply;
        }

        public void setIsAuthorReply(boolean isAuthorReply) {
            this.isAuthorReply = isAuthorReply;
        }

        public boolean isIsDel() {
            return isDel;
        }

        public void setIsDel(boolean isDel) {
            this.isDel = isDel;
        }

        public boolean isIsLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        public boolean isIsCmtDel() {
            return isCmtDel;
        }

        public void setIsCmtDel(boolean isCmtDel) {
            this.isCmtDel = isCmtDel;
        }

        public boolean isIsNewsDeleted() {
            return isNewsDeleted;
        }

        public void setIsNewsDeleted(boolean isNewsDeleted) {
            this.isNewsDeleted = isNewsDeleted;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOriginalLink() {
            return originalLink;
        }

        public void setOriginalLink(String originalLink) {
            this.originalLink = originalLink;
        }

        /**
         * Wraps a CommentBean together with headImgLink; the two are separate objects, so a
         * wrapper whose comment was never set returns null from getComment().
         */
        public static class CommentBeanX {

            private CommentBean comment;
            private String headImgLink;

            public CommentBean getComment() {
                return comment;
            }

            public void setComment(CommentBean comment) {
                this.comment = comment;
            }

            public String getHeadImgLink() {
                return headImgLink;
            }

            public void setHeadImgLink(String headImgLink) {
                this.headImgLink = headImgLink;
            }

            /**
             * Holds one comment's values; its seven int fields, itemType through hide, default to
             * 0, so an unset parentSn also reads as 0.
             */
            public static class CommentBean {

                private String createDate;
                /**
                 * Null until setPaUser runs; the user bean's userSn is a separate field from this
                 * class's userSn, and nothing keeps the two equal.
                 */
                private PaUserBean paUser;
                private int itemType;
                private int itemSn;
                private int userSn;
                private int commentSn;
                private int parentSn;
                /**
                 * The text String, the third member named comment on the path from DataBean.
                 */
                private String comment;
                private int likeCount;
                /**
                 * An int rather than a boolean, so any int value is stored as given.
                 */
                private int hide;

                public String getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }

                public PaUserBean getPaUser() {
                    return paUser;
                }

                public void setPaUser(PaUserBean paUser) {
                    this.paUser = paUser;
                }

                public int getItemType() {
                    return itemType;
                }

                public void setItemType(int itemType) {
                    this.itemType = itemType;
                }

                public int getItemSn() {
                    return itemSn;
                }

                public void setItemSn(int itemSn) {
                    this.itemSn = itemSn;
                }

                public int getUserSn() {
                    return userSn;
                }

                public void setUserSn(int userSn) {
                    this.userSn = userSn;
                }

                public int getCommentSn() {
                    return commentSn;
                }

                public void setCommentSn(int commentSn) {
                    this.commentSn = commentSn;
                }

                public int getParentSn() {
                    return parentSn;
                }

                public void setParentSn(int parentSn) {
                    this.parentSn = parentSn;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public int getLikeCount() {
                    return likeCount;
                }

                public void setLikeCount(int likeCount) {
                    this.likeCount = likeCount;
                }

                public int getHide() {
                    return hide;
                }

                public void setHide(int hide) {
                    this.hide = hide;
                }

                /**
                 * Innermost user data for a top-level comment; userSn defaults to 0, mobile and
                 * nickName to null.
                 */
                public static class PaUserBean {

                    private int userSn;
                    private String mobile;
                    private String nickName;

                    public int getUserSn() {
                        return userSn;
                    }

                    public void setUserSn(int userSn) {
                        this.userSn = userSn;
                    }

                    public String getMobile() {
                        return mobile;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }

                    public String getNickName() {
                        return nickName;
                    }

                    public void setNickName(String nickName) {
                        this.nickName = nickName;
                    }
                }
            }
        }

        /**
         * Same two fields as CommentBeanX, but wraps CommentBeanXX instead of CommentBean, so a
         * reply wrapper cannot be assigned where a comment wrapper is expected despite the
         * matching shape.
         */
        public static class ReplyBean {

            private CommentBeanXX comment;
            private String headImgLink;

            public CommentBeanXX getComment() {
                return comment;
            }

            public void setComment(CommentBeanXX comment) {
                this.comment = comment;
            }

            public String getHeadImgLink() {
                return headImgLink;
            }

            public void setHeadImgLink(String headImgLink) {
                this.headImgLink = headImgLink;
            }

            /**
             * Same ten fields with the same names and types as CommentBean, except that paUser is
             * a PaUserBeanX; as distinct classes, values move between them only field by field.
             */
            public static class CommentBeanXX {

                private String createDate;
                private PaUserBeanX paUser;
                private int itemType;
                private int itemSn;
                private int userSn;
                private int commentSn;
                /**
                 * Defaults to 0 like the other int fields here, so a reply whose parentSn was
                 * never set reads 0.
                 */
                private int parentSn;
                private String comment;
                private int likeCount;
                private int hide;

                public String getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }

                public PaUserBeanX getPaUser() {
                    return paUser;
                }

                public void setPaUser(PaUserBeanX paUser) {
                    this.paUser = paUser;
                }

                public int getItemType() {
                    return itemType;
                }

                public void setItemType(int itemType) {
                    this.itemType = itemType;
                }

                public int getItemSn() {
                    return itemSn;
                }

                public void setItemSn(int itemSn) {
                    this.itemSn = itemSn;
                }

                public int getUserSn() {
                    return userSn;
                }

                public void setUserSn(int userSn) {
                    this.userSn = userSn;
                }

                public int getCommentSn() {
                    return commentSn;
                }

                public void setCommentSn(int commentSn) {
                    this.commentSn = commentSn;
                }

                public int getParentSn() {
                    return parentSn;
                }

                public void setParentSn(int parentSn) {
                    this.parentSn = parentSn;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public int getLikeCount() {
                    return likeCount;
                }

                public void setLikeCount(int likeCount) {
                    this.likeCount = likeCount;
                }

                public int getHide() {
                    return hide;
                }

                public void setHide(int hide) {
                    this.hide = hide;
                }

                /**
                 * Field for field the same as PaUserBean but a separate type, so a PaUserBean
                 * cannot be passed to setPaUser here.
                 */
                public static class PaUserBeanX {

                    private int userSn;
                    private String mobile;
                    private String nickName;

                    public int getUserSn() {
                        return userSn;
                    }

                    public void setUserSn(int userSn) {
                        this.userSn = userSn;
                    }

                    public String getMobile() {
                        return mobile;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }

                    public String getNickName() {
                        return nickName;
                    }

                    public void setNickName(String nickName) {
                        this.nickName = nickName;
                    }
                }
            }
        }
    }
}
