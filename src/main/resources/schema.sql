create table if not exists addl_users (oracle_uid varchar primary key, logged_in char);
