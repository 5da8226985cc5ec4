insert into t_demo values (1);
insert into t_demo values (2);
