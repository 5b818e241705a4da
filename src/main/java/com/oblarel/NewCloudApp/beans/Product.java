package com.oblarel.NewCloudApp.beans;

/**
 * A course of the catalogue. In the catalogue grid prodId -2 is the banner row, -1 a category
 * header and 0 the category's "more" entry. prodSubtype is the category the course belongs to;
 * posiState (1 or 2) is its column in the grid.
 */
public class Product {

    private int prodId;
    private String prodName;
    private String price;
    private String smallPic;
    private int prodSubtype;
    private int dispType;
    public int posiState;

    public Product() {
    }

    public Product(int prodId, int dispType) {
        this.prodId = prodId;
        this.dispType = dispType;
    }

    public int getProdId() {
        return prodId;
    }

    public void setProdId(int prodId) {
        this.prodId = prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public int getProdSubtype() {
        return prodSubtype;
    }

    public int getDispType() {
        return dispType;
    }

    public void setDispType(int dispType) {
        this.dispType = dispType;
    }
}
