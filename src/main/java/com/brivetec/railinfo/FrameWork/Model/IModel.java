/*
 * Marker interface with no methods, so implementing it adds no behavior.
 */
package com.brivetec.railinfo.FrameWork.Model;

public interface IModel {
}
