/*
 * Holds one print layout record that Gson builds from JSON. The sizing fields are boxed Long
 * values, the mode and path fields are Strings, and several text blocks and timestamps are typed
 * as plain Object. No getter converts, defaults or checks a value, so any missing key stays null.
 * Gson fills the fields through reflection, and the getters and setters serve whatever code reads
 * or edits a template afterwards.
 */
package com.telsavik.oneplace.data.model.reports.print;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrinterTemplate {

/**
 * Object fields take whatever JSON shape the key holds: with default Gson settings a string stays
 * a String, a number becomes a Double, an object becomes a map and an array becomes a list, so
 * readers must check the runtime type before casting.
 */
@SerializedName("bank_detail")
private Object bankDetail;
@Expose
private Long bmargin;
@SerializedName("bottom_footer")
private Object bottomFooter;
@Expose
private Long bpad;
@SerializedName("color_mode")
private String colorMode;
@SerializedName("created_at")
private Object createdAt;
@SerializedName("declaration_note")
private Object declarationNote;
/**
 * Boxed, so an absent key gives null rather than 0, and unboxing it into a long without a check
 * throws NullPointerException.
 */
@SerializedName("duplex_mode")
private Long duplexMode;
@Expose
private Long id;
@Expose
private Long lmargin;
@SerializedName("logo_path")
private String logoPath;
@Expose
private Long lpad;
@Expose
private String name;
/**
 * Typed as Object, so under default Gson a JSON value of 2 arrives as the Double 2.0 while "2"
 * arrives as a String, and reading it as a count needs a conversion such as ((Number)
 * value).intValue() after a type check.
 */
@SerializedName("num_of_copies")
private Object numOfCopies;
@Expose
private String orientation;
@SerializedName("page_length")
private Long pageLength;
@SerializedName("page_size")
private String pageSize;
@SerializedName("page_width")
private Long pageWidth;
@Expose
private Long rmargin;
@Expose
private Long rpad;
@SerializedName("signature_footer")
private Object signatureFooter;
@Expose
private Long tmargin;
@Expose
private Object tnc;
@SerializedName("top_tag_line")
private Object topTagLine;
@Expose
private Long tpad;
@SerializedName("updated_at")
private Object updatedAt;
@SerializedName("watermark_path")
private String watermarkPath;

public Object getBankDetail() {
return bankDetail;
}

public Long getBmargin() {
return bmargin;
}

public Object getBottomFooter() {
return bottomFooter;
}

public Long getBpad() {
return bpad;
}

public String getColorMode() {
return colorMode;
}

public Object getCreatedAt() {
return createdAt;
}

public Object getDeclarationNote() {
return declarationNote;
}

public Long getDuplexMode() {
return duplexMode;
}

public Long getId() {
return id;
}

public Long getLmargin() {
return lmargin;
}

public String getLogoPath() {
return logoPath;
}

public Long getLpad() {
return lpad;
}

public String getName() {
return name;
}

public Object getNumOfCopies() {
return numOfCopies;
}

public String getOrientation() {
return orientation;
}

public Long getPageLength() {
return pageLength;
}

public String getPageSize() {
return pageSize;
}

public Long getPageWidth() {
return pageWidth;
}

public Long getRmargin() {
return rmargin;
}

public Long getRpad() {
return rpad;
}

public Object getSignatureFooter() {
return signatureFooter;
}

public Long getTmargin() {
return tmargin;
}

public Object getTnc() {
return tnc;
}

public Object getTopTagLine() {
return topTagLine;
}

public Long getTpad() {
return tpad;
}

public Object getUpdatedAt() {
return updatedAt;
}

public String getWatermarkPath() {
return watermarkPath;
}

/**
 * Setters store the reference as given, with no checks, so a caller can put a value of any type
 * into the Object fields.
 */
public void setBankDetail(Object bankDetail) {
this.bankDetail = bankDetail;
}

public void setBmargin(Long bmargin) {
this.bmargin = bmargin;
}

public void setBottomFooter(Object bottomFooter) {
this.bottomFooter = bottomFooter;
}

public void setBpad(Long bpad) {
this.bpad = bpad;
}

public void setColorMode(String colorMode) {
this.colorMode = colorMode;
}

public void setCreatedAt(Object createdAt) {
this.createdAt = createdAt;
}

public void setDeclarationNote(Object declarationNote) {
this.declarationNote = declarationNote;
}

public void setDuplexMode(Long duplexMode) {
this.duplexMode = duplexMode;
}

public void setId(Long id) {
this.id = id;
}

public void setLmargin(Long lmargin) {
this.lmargin = lmargin;
}

public void setLogoPath(String logoPath) {
this.logoPath = logoPath;
}

public void setLpad(Long lpad) {
this.lpad = lpad;
}

public void setName(String name) {
this.name = name;
}

public void setNumOfCopies(Object numOfCopies) {
this.numOfCopies = numOfCopies;
}

public void setOrientation(String orientation) {
this.orientation = orientation;
}

public void setPageLength(Long pageLength) {
this.pageLength = pageLength;
}

public void setPageSize(String pageSize) {
this.pageSize = pageSize;
}

public void setPageWidth(Long pageWidth) {
this.pageWidth = pageWidth;
}

public void setRmargin(Long rmargin) {
this.rmargin = rmargin;
}

public void setRpad(Long rpad) {
this.rpad = rpad;
}

public void setSignatureFooter(Object signatureFooter) {
this.signatureFooter = signatureFooter;
}

public void setTmargin(Long tmargin) {
this.tmargin = tmargin;
}

public void setTnc(Object tnc) {
this.tnc = tnc;
}

public void setTopTagLine(Object topTagLine) {
this.topTagLine = topTagLine;
}

public void setTpad(Long tpad) {
this.tpad = tpad;
}

public void setUpdatedAt(Object updatedAt) {
this.updatedAt = updatedAt;
}

public void setWatermarkPath(String watermarkPath) {
this.watermarkPath = watermarkPath;
}

}
