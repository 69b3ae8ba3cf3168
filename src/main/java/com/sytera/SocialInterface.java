/*
 * The general social network API that FacebookInterface extends. No member of it is called.
 */
package com.sytera;

public interface SocialInterface
{
}
