/*
 * An empty class in the service package; it declares no members.
 */
package cn.yy.service;

public class ServiceClientMy {

}
