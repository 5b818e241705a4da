package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * Answer of Config.lastcheck(): State and the checks in Obj (approval, break number, statement,
 * fixed assets, profit and loss carried over).
 */
public class CheckOutModel {
    private int State;
    private List<ObjBean> Obj;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public List<ObjBean> getObj() {
        return Obj;
    }

    public void setObj(List<ObjBean> obj) {
        Obj = obj;
    }

    public static class ObjBean {
        private String Name;
        private boolean IsPaased;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public boolean isIsPaased() {
            return IsPaased;
        }

        public void setIsPaased(boolean isPaased) {
            IsPaased = isPaased;
        }
    }
}
