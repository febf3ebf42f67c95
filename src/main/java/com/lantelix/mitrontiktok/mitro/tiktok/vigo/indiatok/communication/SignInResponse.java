package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

/**
 * Answer of post/login, shaped like SignUpResponse. "error" carries the status: 200 means signed in,
 * and then "data" holds the account and its session token.
 */
public class SignInResponse extends SignUpResponse {
}
