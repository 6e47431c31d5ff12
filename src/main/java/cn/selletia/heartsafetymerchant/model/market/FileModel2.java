/*
 * Plain pair of a file's size and path, both held as strings.
 */
package cn.selletia.heartsafetymerchant.model.market;

public class FileModel2{
    public String size ;
    public String path ;
}
