/*
 * Callback that receives a server request's response text.
 */
package json;

public interface ResultApi 
{
	  void Result(String result);
}
