/*
 * Holds a parsed anchor list for the main screen: a count and a list of anchor entries, each with
 * its own album list. With no name annotations, keys are matched exactly to these field names,
 * including the capitalized AlbumList.
 */
package com.zalveren.miaolive.model;

import java.util.List;

/**
 * main界面解析ml json
 *
 */

public class MlAnchorInfo {

    /**
     * Taken from the data, not computed from the list, so it can differ from list.size().
     */
    private int count;

    private List<ListEntity> list;

    public int getCount() {
        return count;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * An inner, not static, class, so creating one outside parsing needs an MlAnchorInfo instance,
     * as in info.new ListEntity().
     */
    public class ListEntity {
        private String myname;
        private int onlineState;
        private int selectPostion;
        /**
         * 个性签名
         */
        private String signatures;
        private int starLevel;
        private long useridx;
        private int videocallprice;

        /**
         * Null when the data has no AlbumList key.
         */
        private List<AlbumListEntity> AlbumList;

        /**
         * Two entries are equal when their useridx matches, whatever their other fields hold; null
         * or any other type gives false. For example, entries with useridx 42 but different names
         * are equal, so list contains and remove treat them as the same entry.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ListEntity)) return false;
            else
                return this.getUseridx() == ((ListEntity) obj).getUseridx();
        }


        public List<AlbumListEntity> getAlbumList() {
            return AlbumList;
        }

        public String getMyname() {
            return myname;
        }

        public int getOnlineState() {
            return onlineState;
        }

        public int getSelectPostion() {
            return selectPostion;
        }

        public String getSignatures() {
            return signatures;
        }

        public int getStarLevel() {
            return starLevel;
        }

        public long getUseridx() {
            return useridx;
        }

        public int getVideocallprice() {
            return videocallprice;
        }

        public void setAlbumList(List<AlbumListEntity> AlbumList) {
            this.AlbumList = AlbumList;
        }

        public void setMyname(String myname) {
            this.myname = myname;
        }

        public void setOnlineState(int onlineState) {
            this.onlineState = onlineState;
        }

        public void setSelectPostion(int selectPostion) {
            this.selectPostion = selectPostion;
        }

        public void setSignatures(String signatures) {
            this.signatures = signatures;
        }

        public void setStarLevel(int starLevel) {
            this.starLevel = starLevel;
        }

        public void setUseridx(long useridx) {
            this.useridx = useridx;
        }

        public void setVideocallprice(int videocallprice) {
            this.videocallprice = videocallprice;
        }

        /**
         * One album image record of an entry, with its own useridx, add time, show flag and state.
         */
        public class AlbumListEntity {
            private String addtime;
            private String imgUrl;
            private int isShow;
            private int state;
            private long useridx;

            public String getAddtime() {
                return addtime;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getIsShow() {
                return isShow;
            }

            public int getState() {
                return state;
            }

            public long getUseridx() {
                return useridx;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setIsShow(int isShow) {
                this.isShow = isShow;
            }

            public void setState(int state) {
                this.state = state;
            }

            /**
             * Takes an int that widens into the long field.
             */
            public void setUseridx(int useridx) {
                this.useridx = useridx;
            }
        }
    }
}
